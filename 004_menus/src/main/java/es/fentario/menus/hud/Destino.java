package es.fentario.menus.hud;

import java.util.Set;

import net.minecraft.class_310;

/**
 * Lleva al jugador a la región pedida en la variable {@code sc_destino},
 * mandando el comando de esa región.
 *
 * <p>Tiene dos mitades: {@link #reinicia()} al cambiar de servidor, y
 * {@link #tick} llamada desde el HUD.
 */
public final class Destino {

    private Destino() {}

    // Regiones a las que se puede pedir ir.
    private static final Set<String> REGIONES = Set.of("kanto", "kalos");

    /** Primer instante conectado con un destino pedido. */
    private static long dentroDesde;
    /** Última petición de /kanto o /kalos; no conviene mandar el comando en
     *  cada tick. */
    private static long ultimo;
    /** Cuántos intentos llevamos; a los 8 se deja de insistir. */
    private static int intentos;

    /** Al cambiar de servidor. */
    static void reinicia() {
        dentroDesde = 0;
        ultimo = 0;
        intentos = 0;
    }

    /** Manda el comando de la región pedida hasta estar en ella o agotar los
     *  intentos; entonces borra la variable del destino. */
    static void tick(String region, String deseo, long ahora) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.method_1562() == null) {
            dentroDesde = 0;
            intentos = 0;
            return;
        }
        // Any other wish, including the "-" written on finishing, returns here without touching
        // the counters.
        if (deseo == null || !REGIONES.contains(deseo)) return;
        if (dentroDesde == 0) dentroDesde = ahora;
        // Reaching the region or hitting 8 attempts writes "-", which is not in REGIONES, so later
        // ticks stop at the check above.
        if (deseo.equals(region) || intentos >= 8) {
            HudSC.ponVariable("sc_destino", "-");
            intentos = 0;
            return;
        }

        // 1,5 s de margen tras conectar y 4 s entre intentos
        if (ahora - dentroDesde < 1500 || ahora - ultimo < 4000) return;
        ultimo = ahora;
        intentos++;
        // Sends the bare region name as the command, e.g. "kanto".
        mc.method_1562().method_45730(deseo);
    }
}
