/*
 * Client entry point that loads settings, installs the notice hooks and then runs the updater fix;
 * any throwable is logged and skips the remaining steps.
 */
package es.fentario.avisos;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SCAvisos implements ClientModInitializer {

    public static final Logger LOG = LoggerFactory.getLogger("SC Avisos");

    /**
     * Falls back to "0.0.0" when no mod container has this id.
     */
    static final String VERSION = FabricLoader.getInstance()
            .getModContainer("sc_avisos_cliente")
            .map(m -> m.getMetadata().getVersion().getFriendlyString())
            .orElse("0.0.0");

    @Override
    public void onInitializeClient() {
        try {
            Ajustes.cargar();
            Escucha.instalar();
            AvisoServidor.instalar();
            ArreglaActualizador.ejecutar();
        } catch (Throwable t) {
            LOG.warn("[SC Avisos] Disabled: {}", t.toString());
        }
    }
}
