package es.fentario.menus;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.PCGUIConfiguration;
import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.lwjgl.glfw.GLFW;

/**
 * The PC tests' game: a game folder whose resourcepacks/ holds one pack with the given files, enabled and loaded by
 * the client, and the Cobblemon PC opened, drawn and clicked through that client. The window is 854x480 at GUI
 * scale 2, so the PC's native corner (x0, y0) is (39, 17).
 */
final class PcEntorno {
    static final int X0 = 39;
    static final int Y0 = 17;
    final Path pack;
    final class_310 mc;
    final ClientPC pc = new ClientPC(2);
    final List<class_332.Draw> dibujos = class_332.startRecording();
    final List<String> avisos = new ArrayList<>();
    PCGUI gui;

    /** Files of the pack as path, content pairs; a path under assets/ is relative to the pack. */
    PcEntorno(Path carpeta, String... ficheros) {
        pack = carpeta.resolve("resourcepacks/pc");
        escribe("pack.mcmeta", "{\"pack\":{\"pack_format\":34,\"description\":\"pc\"}}");
        for (int i = 0; i < ficheros.length; i += 2) {
            escribe(ficheros[i], ficheros[i + 1]);
        }
        mc = new class_310(carpeta.toFile());
        mc.method_1520().method_14445();
        mc.method_1520().method_14447(List.of("file/pc"));
        mc.method_1521();
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        AbstractAppender oyente = new AbstractAppender("pc-" + System.nanoTime(), null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent e) {
                avisos.add(e.getMessage().getFormattedMessage());
            }
        };
        oyente.start();
        ctx.getConfiguration().getRootLogger().addAppender(oyente, Level.WARN, null);
        ctx.updateLoggers();
    }

    /** Writes a file of the pack; the folder pack reads it anew on each use. */
    void escribe(String ruta, String contenido) {
        try {
            Path f = pack.resolve(ruta);
            Files.createDirectories(f.getParent());
            Files.writeString(f, contenido);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A pc_layout.json: every mandatory group at [0,0], then the given group, "dx,dy" pairs (null drops it). */
    static String layout(String... grupos) {
        Map<String, String> g = new LinkedHashMap<>();
        for (String n : PcAMedida.GRUPOS) {
            g.put(n, "0,0");
        }
        for (int i = 0; i < grupos.length; i += 2) {
            g.put(grupos[i], grupos[i + 1]);
        }
        g.values().removeIf(v -> v == null);
        StringBuilder j = new StringBuilder();
        g.forEach((k, v) -> j.append(j.length() == 0 ? "" : ",").append('"').append(k).append("\":[").append(v).append(']'));
        return "{\"grupos\":{" + j + "}}";
    }

    /** Puts a Pokémon in a box slot. */
    Pokemon pon(int caja, int hueco, String especie) {
        Pokemon pk = new Pokemon(especie);
        pc.getBoxes().get(caja).getSlots().set(hueco, pk);
        return pk;
    }

    /** Opens the normal PC through the client. */
    PCGUI abre() {
        return abre(new PCGUI(pc, new PCGUIConfiguration(null)));
    }

    PCGUI abre(PCGUI pantalla) {
        gui = pantalla;
        mc.method_1507(gui);
        return gui;
    }

    /** One frame of the client, with the cursor at (x, y) in GUI pixels; returns what it drew. */
    List<class_332.Draw> fotograma(double x, double y) {
        mc.field_1729.setPosition(x * 2, y * 2);
        dibujos.clear();
        mc.method_1523(false);
        return List.copyOf(dibujos);
    }

    List<class_332.Draw> fotograma() {
        return fotograma(0, 0);
    }

    /** A click of the button (0 left, 1 right) at (x, y) in GUI pixels. */
    void clic(double x, double y, int boton) {
        mc.field_1729.setPosition(x * 2, y * 2);
        mc.field_1729.method_1601(1L, boton, GLFW.GLFW_PRESS, 0);
        mc.field_1729.method_1601(1L, boton, GLFW.GLFW_RELEASE, 0);
    }

    void clic(double x, double y) {
        clic(x, y, 0);
    }

    /** A wheel step at (x, y) in GUI pixels. */
    void rueda(double x, double y, double v) {
        mc.field_1729.setPosition(x * 2, y * 2);
        mc.field_1729.method_1598(1L, 0, v);
    }

    /** The draws of that kind whose texture path or text contains the piece. */
    static List<class_332.Draw> de(List<class_332.Draw> d, String tipo, String trozo) {
        return d.stream().filter(x -> x.kind().equals(tipo) && (trozo.isEmpty()
                || x.id() != null && x.id().toString().contains(trozo) || x.text() != null && x.text().contains(trozo)))
                .toList();
    }

    /** Where a draw landed: x, y, width, height. */
    static List<Float> caja(class_332.Draw d) {
        return List.of(d.x(), d.y(), d.width(), d.height());
    }

    static class_332.Draw uno(List<class_332.Draw> d, String tipo, String trozo) {
        List<class_332.Draw> r = de(d, tipo, trozo);
        if (r.size() != 1) {
            throw new AssertionError("expected one " + tipo + " " + trozo + ", got " + r);
        }
        return r.get(0);
    }
}
