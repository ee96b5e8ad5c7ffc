/*
 * Drives the title screens of one client, started once for the whole class, against web data files
 * whose times are written relative to the moment of setup. The three @Order tests run first and
 * share the client's state: the first waits for the web data and checks the drawn texts, the
 * second drags the card, the third opens SCTitleScreen. Tests without @Order run after them, so
 * the one that replaces the ribbon texts through CintaNovedades comes after the earlier text
 * checks. Drawing is checked through the draws that JuegoHud.fotograma records for one frame.
 */
package es.fentario.menus.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.keksuccino.fancymenu.customization.variables.VariableHandler;
import es.fentario.lockserver.SCTitleScreen;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.class_442;
import net.minecraft.class_7077;
import net.minecraft.class_8662;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

/** The title screen. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TituloTest {
    /**
     * Shared by every test, so state left by one test, such as the FancyMenu variables or the
     * current screen, is still there for the next.
     */
    private static JuegoHud juego;

    @BeforeAll
    static void arranca() throws Exception {
        juego = new JuegoHud().arranca();
        long ahora = System.currentTimeMillis();
        // One clock reading anchors every time here: the next entry starts 300,000 ms (5 min)
        // ahead, the event began 1,000 ms ago and ends 125 × 60,000 ms (2 h 5 min) ahead, which
        // test 1 expects as "en 5 min" and "termina en 2 h 5 min".
        juego.escribe("web/entrada.json", "{\"ok\":true,\"novedad\":\"Hola\",\"novedad2\":\"Mundo\",\"prox_total\":1,"
                + "\"prox1_inicio\":" + (ahora + 300_000) + ",\"evento_inicio\":" + (ahora - 1000)
                + ",\"evento_fin\":" + (ahora + 125 * 60_000) + "}");
        juego.escribe("web/tarjeta.json", "{\"ok\":1}");
        // Points sc.datosweb.prueba at the folder holding the two JSON files, after they are
        // written and before any test opens a screen.
        System.setProperty("sc.datosweb.prueba", juego.carpeta.resolve("web").toString());
        juego.escribe("config/fancymenu/customization/sc_entrada_lock_1.txt", "");
        // With the empty sc_entrada_lock_1 layout, this lists SCTitleScreen as customizable, the
        // setup test 3 checks.
        juego.escribe("config/fancymenu/customizablemenus.txt", "es.fentario.lockserver.SCTitleScreen {\n}\n");
    }

    private static String var(String nombre) {
        // Gives null while the variable is unset, which espera polls on and test 2 asserts.
        return VariableHandler.getVariableValue(nombre);
    }

    /** Runs the client's queued tasks until the variable has a value. */
    private static String espera(String nombre) throws InterruptedException {
        // Polls for at most 5 s (5,000,000,000 ns of nanoTime), each pass sleeping 10 ms and then
        // running method_5383 on the client; the last read may still be null, so a missing value
        // fails the caller's assertion instead of hanging.
        for (long fin = System.nanoTime() + 5_000_000_000L; var(nombre) == null && System.nanoTime() < fin; ) {
            Thread.sleep(10);
            juego.mc.method_5383();
        }
        return var(nombre);
    }

    @Test
    @Order(1)
    void tituloSinIconosConCintaHorasYPingEncima() throws Exception {
        juego.mc.method_1507(new class_442());
        // Four elements remain and none is a class_8662 or class_7077; the wait on sc_w_ok then
        // holds the test until ok:true from entrada.json shows as "1".
        assertTrue(juego.mc.field_1755.method_25396().stream().noneMatch(e -> e instanceof class_8662 || e instanceof class_7077));
        assertEquals(4, juego.mc.field_1755.method_25396().size());
        assertEquals("1", espera("sc_w_ok"));

        // Only one upcoming entry is given (prox_total 1), and the seventh slot is expected to
        // read "~".
        VariableHandler.setVariable("sc_centro_tab", "eventos");
        List<class_332.Draw> d = juego.fotograma();
        assertEquals("en 5 min", var("sc_w_prox1_cuando"));
        assertEquals("~", var("sc_w_prox7_cuando"));
        assertEquals("termina en 2 h 5 min", var("sc_w_evento_cuando2"));
        // Over the screen's own draws, at the end of the frame.
        List<class_332.Draw> fin = d.subList(d.size() - 9, d.size());
        // The last nine draws are two scissor-clipped texts, one unclipped text and two flushes,
        // so index 1 holds the first clipped text, index 4 the second and index 6 the unclipped
        // one.
        assertEquals(List.of("scissor", "text", "scissor-off", "scissor", "text", "scissor-off", "text", "flush", "flush"),
                fin.stream().map(class_332.Draw::kind).toList());
        // The 640x360 canvas is centred on the 427x240 screen: its origin is (-106, -60).
        assertEquals(List.of("Hola  ›", 13f, 273f, 0xFF16233E), List.of(fin.get(1).text(), fin.get(1).x(), fin.get(1).y(), fin.get(1).colour()));
        // Here the third value is the width rounded to a whole number, not y.
        assertEquals(List.of("Mundo", -64f, 20f, 0xFFFFFFFF), List.of(fin.get(4).text(), fin.get(4).x(), (float) Math.round(fin.get(4).width()), fin.get(4).colour()));
        // The x plus the width is the text's right edge, so this pins where the time ends, at 327,
        // whatever its length.
        assertEquals(List.of("en 5 min", 327f, 86f, 0xFF52647B), List.of(fin.get(6).text(), fin.get(6).x() + fin.get(6).width(), fin.get(6).y(), fin.get(6).colour()));

        // Awaited like sc_w_ok rather than read once after the frame.
        assertEquals("~", espera("sc_w_ping"));

        juego.mc.method_1507(new class_433());
        // The frame under class_433 must not include the text that the class_442 frame drew at
        // index 1.
        assertFalse(JuegoHud.textos(juego.fotograma()).contains("Hola  ›"));
    }

    @Test
    @Order(2)
    void arrastrarLaTarjetaLaGira() throws Exception {
        juego.mc.method_1507(new class_442());
        juego.mc.field_1729.setPosition(100, 200); // outside the card
        juego.fotograma();
        // A press that begins outside the card, followed by a move of 700 window pixels, must
        // leave sc_rot_y unset.
        GLFW.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
        juego.fotograma();
        juego.mc.field_1729.setPosition(800, 200);
        Thread.sleep(40);
        juego.fotograma();
        assertNull(var("sc_rot_y"));

        GLFW.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
        juego.fotograma();
        GLFW.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS); // inside the card
        juego.fotograma();
        juego.mc.field_1729.setPosition(890, 200); // 45 GUI pixels to the right
        Thread.sleep(40);
        juego.fotograma();
        // The 90-pixel move, 45 GUI pixels, must give "90", two per GUI pixel; it is read after
        // the release without another frame, so it is the value the frame just before left.
        GLFW.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
        assertEquals("90", var("sc_rot_y"));
    }

    @Test
    @Order(3)
    void laEntradaDelServidorSeQuedaSinWidgetsBajoSuLayout() {
        // Runs after test 1 has waited for the web data; under its layout SCTitleScreen keeps an
        // empty element list yet still draws "Hola  ›".
        juego.mc.method_1507(new SCTitleScreen());
        assertEquals(List.of(), juego.mc.field_1755.method_25396());
        assertTrue(JuegoHud.textos(juego.fotograma()).contains("Hola  ›"));
    }

    @Test
    void unaCintaQueNoCabeRuedaConDosCopias() {
        juego.mc.method_1507(new class_442());
        String largo = "x".repeat(100);
        // A text too wide to fit is drawn twice, 103 × 6 + 48 = 666 apart within 1, where 103 is
        // the 100 x's plus the "  ›" suffix.
        CintaNovedades.textos(largo, "");
        List<class_332.Draw> copias = juego.fotograma().stream().filter(x -> (largo + "  ›").equals(x.text())).toList();
        assertEquals(2, copias.size());
        assertEquals(103 * 6 + 48, copias.get(1).x() - copias.get(0).x(), 1);
    }

    @Test
    void cuandoRedondeaAlMinutoYLuegoDiceElDia() {
        // A local 08:00 start keeps +12 h on the same day (20:00), puts +26 h on the next day at
        // 10:00 and +50 h two days later, the 12th; 5 s in the past still reads "en 1 min", 61 s
        // reads "en 2 min", and exactly 120 min drops the minutes.
        ZoneId z = ZoneId.systemDefault();
        long ahora = LocalDateTime.of(2025, 6, 10, 8, 0).atZone(z).toInstant().toEpochMilli();
        assertEquals("en 1 min", PantallaTitulo.cuando(ahora - 5000, ahora));
        assertEquals("en 2 min", PantallaTitulo.cuando(ahora + 61_000, ahora));
        assertEquals("en 2 h", PantallaTitulo.cuando(ahora + 120 * 60_000, ahora));
        assertEquals("en 5 h 59 min", PantallaTitulo.cuando(ahora + 359 * 60_000, ahora));
        assertEquals("hoy", PantallaTitulo.cuando(ahora + 12 * 3_600_000, ahora));
        assertEquals("mañana", PantallaTitulo.cuando(ahora + 26 * 3_600_000, ahora));
        assertEquals("el 12 jun", PantallaTitulo.cuando(ahora + 50 * 3_600_000, ahora));
    }
}
