package es.fentario.menus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import host.Cargador;
import host.Juego;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The stand-in client started as the host starts it (the mods' client entrypoints, the title screen, a server joined),
 * then without its player and world, in a game folder of its own, with one resource pack "file/sc" that the screen
 * tests fill, and frames drawn through the game renderer.
 */
final class PruebaPantallas {

    final class_310 mc;
    private final Path pack;

    PruebaPantallas() {
        try {
            Path carpeta = Files.createTempDirectory("pantallas");
            pack = carpeta.resolve("resourcepacks/sc");
            escribe("pack.mcmeta", "{\"pack\":{\"pack_format\":34,\"description\":\"sc\"}}");
            System.setProperty(Cargador.CARPETA, carpeta.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mc = Juego.arrancar();
        // The screens are drawn as before a world is joined: no player, so no HUD or entities under them.
        mc.field_1724 = null;
        mc.field_1719 = null;
        mc.field_1687 = null;
    }

    /** Writes a file of the pack, e.g. "assets/sc_menus/carcasas.json". */
    PruebaPantallas escribe(String ruta, String texto) {
        try {
            Path f = pack.resolve(ruta);
            Files.createDirectories(f.getParent());
            Files.writeString(f, texto);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** Puts an image (its contents are not read) at assets/sc_menus/textures/gui/&lt;ruta&gt;.png. */
    PruebaPantallas png(String... rutas) {
        for (String r : rutas) escribe("assets/sc_menus/textures/gui/" + r + ".png", "png");
        return this;
    }

    /** Enables the pack and reloads resources, as the pack screen does. */
    PruebaPantallas recarga() {
        mc.method_1520().method_14445();
        mc.method_1520().method_14447(List.of("file/sc"));
        mc.method_1521();
        return this;
    }

    /** GUI scale and window size in pixels. */
    PruebaPantallas ventana(int ancho, int alto, int escala) {
        mc.method_22683().resize(ancho, alto);
        mc.method_22683().method_15997(escala);
        return this;
    }

    /** Opens the screen and draws one frame with the mouse at (x, y) in GUI pixels; returns what was drawn. */
    List<class_332.Draw> abre(class_437 pantalla, double x, double y) {
        mc.method_1507(pantalla);
        return fotograma(x, y);
    }

    List<class_332.Draw> fotograma(double x, double y) {
        double k = mc.method_22683().method_4495();
        mc.field_1729.setPosition(x * k, y * k);
        List<class_332.Draw> d = class_332.startRecording();
        mc.field_1773.method_3192(t -> 0F, true);
        class_332.stopRecording();
        return List.copyOf(d);
    }

    /** The draws of an id ("ns:path", or its last path pieces "dir/file.png", or "ns:" for a whole namespace) or a text. */
    static List<class_332.Draw> de(List<class_332.Draw> d, String pieza) {
        return d.stream().filter(es(pieza)).toList();
    }

    static int indice(List<class_332.Draw> d, String pieza) {
        for (int i = 0; i < d.size(); i++) if (es(pieza).test(d.get(i))) return i;
        return -1;
    }

    private static Predicate<class_332.Draw> es(String pieza) {
        return x -> pieza.equals(x.text()) || x.id() != null && (x.id().toString().equals(pieza)
                || x.id().toString().endsWith("/" + pieza) || pieza.endsWith(":") && x.id().toString().startsWith(pieza));
    }
}
