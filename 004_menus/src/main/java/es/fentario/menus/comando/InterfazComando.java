package es.fentario.menus.comando;

import es.fentario.menus.Interfaz;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

/** {@code /interfaz} para cambiar desde el juego entre la interfaz clásica y
 *  la holográfica. Es un comando del lado del cliente. */
public final class InterfazComando {

    private InterfazComando() {}

    public static void registra() {
        // Registered through the client command event, so /interfaz is resolved locally. Every
        // branch returns 1, the success count Brigadier expects.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, acceso) ->
                dispatcher.register(ClientCommandManager.<FabricClientCommandSource>literal("interfaz")
                        // /interfaz -> muestra qué interfaz tienes activa.
                        .executes(c -> {
                            c.getSource().sendFeedback(Interfaz.estado());
                            return 1;
                        })
                        .then(ClientCommandManager.literal("clasica").executes(c -> {
                            // false selects the classic interface and true (below) the holographic
                            // one. The feedback shown is whatever text Interfaz.cambia returns.
                            c.getSource().sendFeedback(Interfaz.cambia(false));
                            return 1;
                        }))
                        .then(ClientCommandManager.literal("holograma").executes(c -> {
                            c.getSource().sendFeedback(Interfaz.cambia(true));
                            return 1;
                        }))));
    }
}
