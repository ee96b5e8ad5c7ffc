package es.fentario.menus.hud;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2678;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_9779;

/** A game folder for the tests, with the stand-in client started on it as the host starts it. */
public final class JuegoHud {
    public static final class_9779 TICK = congelado -> 1f;

    public final Path carpeta;
    public final class_310 mc;

    public JuegoHud() throws IOException {
        carpeta = Files.createTempDirectory("sc_hud");
        System.setProperty("host.carpeta", carpeta.toString());
        mc = new class_310(carpeta.toFile());
    }

    /** Runs the client entrypoints and the first resource reload. */
    public JuegoHud arranca() {
        for (ClientModInitializer m : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            m.onInitializeClient();
        }
        mc.method_1521();
        return this;
    }

    /** Joins a new server; its connection is returned. */
    public class_634 entra() {
        class_634 red = new class_634();
        red.method_11120(new class_2678());
        return red;
    }

    /** Writes a file under the game folder. */
    public Path escribe(String ruta, String texto) throws IOException {
        Path p = carpeta.resolve(ruta);
        Files.createDirectories(p.getParent());
        return Files.writeString(p, texto);
    }

    /** Makes the folder pack resourcepacks/{nombre} (id file/{nombre}) holding the given files, empty. */
    public String pack(String nombre, String descripcion, String... ficheros) throws IOException {
        escribe("resourcepacks/" + nombre + "/pack.mcmeta",
                "{\"pack\":{\"pack_format\":34,\"description\":\"" + descripcion + "\"}}");
        for (String f : ficheros) {
            escribe("resourcepacks/" + nombre + "/" + f, "");
        }
        return "file/" + nombre;
    }

    /** Finds the packs again, enables these (lowest first) and reloads the resources. */
    public void activa(String... ids) {
        mc.method_1520().method_14445();
        mc.method_1520().method_14447(List.of(ids));
        mc.method_1521();
    }

    /** Renders one frame and returns what it drew. */
    public List<class_332.Draw> fotograma() {
        List<class_332.Draw> d = class_332.startRecording();
        mc.field_1773.method_3192(TICK, true);
        class_332.stopRecording();
        return d;
    }

    /** The texts drawn, in order. */
    public static List<String> textos(List<class_332.Draw> d) {
        return d.stream().filter(x -> x.text() != null).map(class_332.Draw::text).toList();
    }
}
