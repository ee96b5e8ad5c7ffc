package es.fentario.avisos;

import net.minecraft.class_310;

/**
 * Puntos de entrada invocados desde mixins del cliente. Ninguno deja escapar errores.
 */
public final class Ganchos {

    private Ganchos() {}

    /**
     * Fin de una recarga del cliente: SC-92 + estado del SC-Pack.
     */
    public static void finRecarga(class_310 mc) {
        try {
            Detector.finRecarga(mc);
        } catch (Throwable t) {
            // Failures are logged only at debug level and never reach the mixin.
            SCAvisos.LOG.debug("[SC Avisos] reload check failed", t);
        }
    }

    /** Error al cargar packs. */
    public static void errorDePacks(Throwable error) {
        try {
            Detector.errorDePacks(error);
        } catch (Throwable t) {
            SCAvisos.LOG.debug("[SC Avisos] pack error check failed", t);
        }
    }

    /** Cierre del juego por error. */
    public static void crash(Throwable causa) {
        try {
            Detector.crash(causa);
        } catch (Throwable ignorada) {
        }
    }
}
