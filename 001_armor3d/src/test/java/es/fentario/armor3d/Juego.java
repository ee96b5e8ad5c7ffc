package es.fentario.armor3d;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_778;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** The stand-in game, started once per test JVM as the host starts it: client, mods' entrypoints, packs, reloads. */
final class Juego {
    static final Path CARPETA;
    static final class_310 MC;
    /** The mod's log lines, as "LEVEL message". */
    static final List<String> LOG = new CopyOnWriteArrayList<>();

    static {
        try {
            CARPETA = Files.createTempDirectory("armor3d");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("host.carpeta", CARPETA.toString());
        AbstractAppender appender = new AbstractAppender("prueba", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                LOG.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        ((Logger) LogManager.getLogger("SC Armor3D")).addAppender(appender);
        MC = new class_310(CARPETA.toFile());
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
    }

    private Juego() {
    }

    /** Writes a file into a pack folder of resourcepacks/ (made with its pack.mcmeta if new). */
    static void archivo(String pack, String path, String text) {
        try {
            Path root = CARPETA.resolve("resourcepacks").resolve(pack);
            Files.createDirectories(root.resolve(path).getParent());
            Files.writeString(root.resolve("pack.mcmeta"), "{\"pack\":{\"pack_format\":34,\"description\":\"" + pack + "\"}}");
            Files.writeString(root.resolve(path), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Pack {@code pack} with this armor3d.json and a model JSON for each of the models named. */
    static void pack(String pack, String armor3d, String... models) {
        archivo(pack, "assets/sc_armor3d/armor3d.json", armor3d);
        for (String model : models) {
            String[] id = model.split(":");
            archivo(pack, "assets/" + id[0] + "/models/" + id[1] + ".json", "{\"parent\":\"item/generated\"}");
        }
    }

    /** Enables these packs, lowest first, and reloads the resources. */
    static void recargar(String... packs) {
        MC.method_1520().method_14445();
        MC.method_1520().method_14447(Arrays.stream(packs).map(p -> "file/" + p).toList());
        MC.method_1521().join();
    }

    /** A new world with the local player in it, as camera. */
    static class_746 jugador() {
        class_638 world = new class_638();
        class_746 player = new class_746(world, new class_634());
        world.entities.add(player);
        MC.field_1687 = world;
        MC.field_1724 = player;
        MC.field_1719 = player;
        return player;
    }

    /** Another player in the local player's world. */
    static class_742 otro() {
        class_742 player = new class_742(MC.field_1687);
        MC.field_1687.entities.add(player);
        return player;
    }

    static class_1799 pieza(class_1792 item, int customModelData) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49637, new class_9280(customModelData));
        return stack;
    }

    /** Draws an entity through the render dispatcher at (x, y, z) from the camera, facing south; gives what was drawn. */
    static class_4597.class_4598 dibujar(net.minecraft.class_1297 entity, double x, double y, double z, int light) {
        modelos().clear();
        class_4597.class_4598 buffers = new class_4597.class_4598();
        MC.method_1561().method_3954(entity, x, y, z, 180f, 0f, new class_4587(), buffers, light);
        return buffers;
    }

    /** The block model renderer's record of models drawn. */
    static List<class_778.Draw> modelos() {
        return MC.method_1541().method_3350().draws;
    }
}
