package es.fentario.menus;

import es.fentario.menus.comando.InterfazComando;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entorno cliente: comandos de cliente del mod (/interfaz).
 */
public final class SCMenusCliente implements ClientModInitializer {

    private static final Logger LOG = LoggerFactory.getLogger("SC Menus");

    @Override
    public void onInitializeClient() {
        // Sin la API de comandos de cliente de Fabric no se registra nada y el
        // resto del mod sigue igual.
        if (!FabricLoader.getInstance().isModLoaded("fabric-command-api-v2")) {
            LOG.info("[SC Menus] Fabric API client commands not installed, /interfaz not registered");
            return;
        }
        InterfazComando.registra();
    }
}
