// The stand-in host's game: the client with the mods of the class path, in the loader's game folder, ticked and drawn
// while chat lines are read from standard input.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_128;
import net.minecraft.class_2678;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_634;

public final class Juego {
    private Juego() {
    }

    /** Runs the game until the input ends or a mod stops the client; a crash is reported as the game reports it. */
    public static void jugar() throws InterruptedException {
        class_310 cliente = arrancar();
        Thread lector = new Thread(() -> leerChat(cliente), "Chat");
        lector.setDaemon(true);
        lector.start();
        try {
            while (cliente.method_1568()) {
                cliente.method_1523(true);
                Thread.sleep(50);
            }
        } catch (RuntimeException | Error e) {
            class_310.method_1565(cliente, cliente.field_1697, new class_128("Unexpected error", e));
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Starts the client in the loader's game folder: each mod's client entrypoint, the resource packs of the folder
     * enabled, one resource reload, the title screen, then a stand-in server joined: the local player in a new world.
     */
    public static class_310 arrancar() {
        class_310 cliente = new class_310(FabricLoader.getInstance().getGameDir().toFile());
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        cliente.method_1520().method_14445();
        cliente.method_1520().method_14447(cliente.method_1520().method_29206());
        cliente.method_1521();
        cliente.method_1507(new class_442());
        // Joins the stand-in server through its greeting; Fabric API builds the client commands on joining.
        new class_634().method_11120(new class_2678());
        ClientCommandManager.rebuild();
        return cliente;
    }

    /** Hands each line of standard input to the chat on the client's thread; at the end of input the client stops. */
    private static void leerChat(class_310 cliente) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String linea = in.readLine(); linea != null; linea = in.readLine()) {
                String escrita = linea;
                cliente.execute(() -> chat(cliente, escrita));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            cliente.execute(cliente::method_1592);
        }
    }

    /**
     * A line typed in chat, as Fabric API's client commands take it: a command of the client's dispatcher runs here and
     * its replies show in chat; any other command, and any other line, goes to the server.
     */
    static void chat(class_310 cliente, String linea) {
        if (!linea.startsWith("/")) {
            cliente.method_1562().method_45729(linea);
            return;
        }
        String comando = linea.substring(1);
        CommandDispatcher<FabricClientCommandSource> comandos = ClientCommandManager.getActiveDispatcher();
        if (comandos == null || comandos.getRoot().getChild(comando.split(" ", 2)[0]) == null) {
            cliente.method_1562().method_45730(comando);
            return;
        }
        try {
            comandos.execute(comando, mensaje -> System.out.println("[CHAT] " + mensaje.getString()));
        } catch (CommandSyntaxException e) {
            System.out.println("[CHAT] " + e.getMessage());
        }
    }
}
