/*
 * Runs the client HUD in one JuegoHud shared by the whole class. The tests feed it FancyMenu
 * variables and read the drawn texts, textures and colours back from frames. Most tests begin with
 * juego.entra(), which joins a server and returns its connection; joining also clears the previous
 * server's state. The checks cover the account panel and its change toast, the client-side /panel
 * command, travel to a region with timed retries, the crosshair marker, and how balances are
 * parsed and compacted.
 */
package es.fentario.menus.hud;

import static es.fentario.menus.hud.JuegoHud.textos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.keksuccino.fancymenu.customization.variables.VariableHandler;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_634;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The in-game HUD, /panel, region travel, the reset on joining, the crosshair marker. */
class HudTest {
    /**
     * There is one client for the whole class, so variables set by one test are still set in the
     * next unless entra clears them.
     */
    private static JuegoHud juego;

    @BeforeAll
    static void arranca() throws Exception {
        juego = new JuegoHud().arranca();
    }

    /**
     * Takes name and value pairs in order.
     */
    private static void pon(String... pares) {
        for (int i = 0; i < pares.length; i += 2) {
            VariableHandler.setVariable(pares[i], pares[i + 1]);
        }
    }

    private static String var(String nombre) {
        return VariableHandler.getVariableValue(nombre);
    }

    /** Lets the HUD read the variables again (at most every 100 ms) and returns the next frame's draws. */
    private static List<class_332.Draw> pinta() throws InterruptedException {
        Thread.sleep(110);
        juego.fotograma();
        return juego.fotograma();
    }

    private static class_332.Draw dibujo(List<class_332.Draw> d, String texto) {
        return d.stream().filter(x -> texto.equals(x.text())).findFirst().orElseThrow();
    }

    private static boolean textura(List<class_332.Draw> d, String nombre) {
        // Matches the full id, so pill_evento_x2 and pill_evento are different names.
        class_2960 id = class_2960.method_60655("sc_menus_cliente", "textures/gui/hud/" + nombre + ".png");
        return d.stream().anyMatch(x -> id.equals(x.id()));
    }

    @Test
    void hudPintaPanelPillYAvisosDeLasVariables() throws Exception {
        juego.entra();
        // sc_hud_prox_inicio is 61 s ahead, so the event shows as Torneo · 1:01.
        pon("sc_pausa_ok", "1", "sc_panel_oculto", "0", "sc_hud_energia", "10", "sc_pausa_pokedolares", "1,2K",
                "sc_pausa_scc", "100", "sc_pausa_pd", "1200", "sc_hud_tokens", "5", "sc_hud_mundo", "Kanto",
                "sc_hud_prox_nombre", "Torneo", "sc_hud_prox_inicio", "" + (System.currentTimeMillis() + 61_000));
        List<class_332.Draw> d = pinta();
        // The value 1200 for sc_pausa_pd appears nowhere among the drawn texts.
        assertEquals(List.of("§l/panel", "10", "1,2K", "100", "5", "Kanto", "Torneo · 1:01"), textos(d));
        class_332.Draw panel = d.stream().filter(x -> x.id() != null && x.id().method_12832().endsWith("panel_cuenta.png"))
                .findFirst().orElseThrow();
        assertEquals(313, panel.x());
        class_332.Draw energia = dibujo(d, "10");
        // The energy text is right-aligned 103 px past the panel's left edge: 313 + 103 gives a
        // right edge of 416.
        assertEquals(313 + 103, energia.x() + energia.width());
        assertEquals(0x16233E, energia.colour());
        assertTrue(textura(d, "pill_evento_x2"));
        assertEquals(0xFFFFFF, dibujo(d, "Torneo · 1:01").colour());

        // The balance goes from 100 to 250, so the change +150 SCC is drawn in green along with
        // the toast texture.
        pon("sc_pausa_scc", "250");
        d = pinta();
        assertEquals(0x59C26A, dibujo(d, "+150 SCC").colour());
        assertTrue(textura(d, "toast_x2"));

        // With sc_pausa_ok at 0 the HUD draws no text at all.
        pon("sc_pausa_ok", "0");
        assertEquals(List.of(), textos(pinta()));
    }

    @Test
    void panelNoLlegaAlServidorYAlternaElPanel() throws Exception {
        class_634 red = juego.entra();
        pon("sc_pausa_ok", "1", "sc_panel_oculto", "0");
        assertTrue(textura(pinta(), "panel_cuenta"));

        // /panel is handled on the client: it sets sc_panel_oculto to 1, says so in chat and hides
        // the panel.
        red.method_45730("panel");
        assertEquals("1", var("sc_panel_oculto"));
        assertTrue(juego.mc.field_1724.chat().get(0).getString().startsWith("§7Has desactivado el panel"));
        assertFalse(textura(pinta(), "panel_cuenta"));

        // Surrounding spaces and capitals are ignored, method_45731 returns true, and the flag
        // goes back to 0.
        assertTrue(red.method_45731(" PANEL "));
        assertEquals("0", var("sc_panel_oculto"));
        assertTrue(juego.mc.field_1724.chat().get(1).getString().startsWith("§7Has activado el panel"));

        // With an argument, the command goes to the server unchanged.
        red.method_45730("panel 2");
        assertEquals(List.of("panel 2"), red.sentCommands());
    }

    @Test
    void destinoMandaLaRegionPedidaHastaEstarEnElla() throws Exception {
        class_634 red = juego.entra();
        pon("sc_pausa_ok", "1", "sc_pausa_region", "kalos", "sc_destino", "kanto");
        // During 2 s of frames, kanto is sent only once: the first send comes 1.5 s after joining,
        // and the next would come 4 s later.
        for (long fin = System.currentTimeMillis() + 2000; System.currentTimeMillis() < fin; Thread.sleep(20)) {
            juego.fotograma();
        }
        assertEquals(List.of("kanto"), red.sentCommands());
        // Once the HUD's region equals the target, sc_destino resets to -.
        pon("sc_pausa_region", "kanto");
        pinta();
        assertEquals("-", var("sc_destino"));
    }

    @Test
    void alEntrarEnUnServidorSeBorraElEstadoDelAnterior() throws Exception {
        juego.entra();
        pon("sc_pausa_ok", "1", "sc_pausa_scc", "100", "sc_pausa_region", "kanto", "sc_pausa_evento_activo", "1",
                "sc_pausa_recompensa_lista", "1", "sc_hud_prox_inicio", "5");
        assertTrue(textos(pinta()).contains("100"));

        juego.entra();
        // Joining again resets ok to 0, the region to -, and the event, reward and next-start
        // variables to 0.
        assertEquals(List.of("0", "-", "0", "0", "0"), List.of(var("sc_pausa_ok"), var("sc_pausa_region"),
                var("sc_pausa_evento_activo"), var("sc_pausa_recompensa_lista"), var("sc_hud_prox_inicio")));
        // The new server's first balance is a baseline, not a change.
        pon("sc_pausa_ok", "1", "sc_pausa_scc", "500");
        // The first draw picks up 500 as the new baseline, so the second shows no +400 from the
        // old 100.
        pinta();
        List<String> t = textos(pinta());
        assertTrue(t.contains("500"));
        assertFalse(t.contains("+400 SCC"));
    }

    @Test
    void miraHoloSigueLaMarcaYElDibujoDeLaMira() throws Exception {
        List<Boolean> visto = new ArrayList<>();
        // The overridden sprite call records MiraHolo.dentro for each sprite the HUD render draws.
        class_332 g = new class_332(juego.mc, juego.mc.method_22940().method_23000()) {
            @Override
            public void method_52706(class_2960 sprite, int x, int y, int ancho, int alto) {
                visto.add(MiraHolo.dentro);
                super.method_52706(sprite, x, y, ancho, alto);
            }
        };
        juego.mc.field_1705.method_1753(g, JuegoHud.TICK);
        assertEquals(List.of(true, false), visto); // the crosshair, then the hotbar
        // dentro is cleared once the crosshair has been drawn.
        assertFalse(MiraHolo.dentro);

        assertFalse(MiraHolo.activa());
        // After a pack with holograma/mira.txt is enabled, the marker turns on within the 1.1 s
        // wait.
        juego.activa(juego.pack("Holo", "SC · Interfaz Holograma", "assets/sc_menus/holograma/mira.txt"));
        Thread.sleep(1100);
        assertTrue(MiraHolo.activa());
    }

    @Test
    void destinoEsperaTrasEntrarReintentaCada4sYParaALos8() throws Exception {
        class_634 red = juego.entra();
        pon("sc_destino", "kanto");
        List<Long> envios = new ArrayList<>();
        // A simulated clock in 100 ms steps from 1_000_000 records the time of each new send. It
        // stops once sc_destino is reset, or after 60 s.
        for (long t = 0; t < 60_000 && !"-".equals(var("sc_destino")); t += 100) {
            Destino.tick("kalos", "kanto", 1_000_000 + t);
            if (red.sentCommands().size() > envios.size()) {
                envios.add(t);
            }
        }
        // The first send comes at 1.5 s and then one every 4 s. After the eighth, at 29.5 s,
        // sc_destino is reset instead of a ninth send.
        assertEquals(List.of(1500L, 5500L, 9500L, 13500L, 17500L, 21500L, 25500L, 29500L), envios);
        assertEquals("-", var("sc_destino"));
    }

    @Test
    void saldosConPuntosDeMillarEnteroOCompactos() throws Exception {
        juego.entra();
        pon("sc_pausa_ok", "1", "sc_pausa_scc", "-");
        pinta();
        // 1.000 follows a value that is not a number, so it becomes a baseline; the dot is a
        // thousands separator.
        pon("sc_pausa_scc", "1.000"); // after a value that is not a number: a baseline
        assertTrue(textos(pinta()).stream().noneMatch(t -> t.startsWith("+")));
        pon("sc_pausa_scc", "148.105.000");
        // Reading dots as separators: 148105000 - 1000 = 148104000.
        assertTrue(textos(pinta()).contains("+148.104.000 SCC"));

        // Values under 1000 stay as they are. Larger values use K, M or B with a comma and up to
        // three decimals, dropping trailing zeros: 1005 gives 1,005K and 24900 gives 24,9K. Past B
        // the number just grows, as in 5000B.
        assertEquals("999", HudSC.compacto(999));
        assertEquals("24,9K", HudSC.compacto(24_900));
        assertEquals("1,005K", HudSC.compacto(1005));
        assertEquals("740,3M", HudSC.compacto(740_300_000));
        assertEquals("5000B", HudSC.compacto(5_000_000_000_000L));
    }
}
