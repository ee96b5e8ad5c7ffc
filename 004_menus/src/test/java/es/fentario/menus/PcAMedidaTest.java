/*
 * Tests PcAMedida, which reads sc_menus:pc_layout.json and draws the Cobblemon PC with its own
 * background, with pieces shifted by group offsets. PcEntorno writes the given path and content
 * pairs into a temporary folder, opens the PC at corner (X0, Y0) and records frames; layout builds
 * the JSON from name and "dx,dy" pairs. The tests cover where pieces, tooltips and wheel areas end
 * up, how points and pieces map to groups, and which layouts or Cobblemon versions are rejected.
 */
package es.fentario.menus;

import static es.fentario.menus.PcEntorno.X0;
import static es.fentario.menus.PcEntorno.Y0;
import static es.fentario.menus.PcEntorno.caja;
import static es.fentario.menus.PcEntorno.de;
import static es.fentario.menus.PcEntorno.layout;
import static es.fentario.menus.PcEntorno.uno;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The custom PC layout sc_menus:pc_layout.json. */
class PcAMedidaTest {
    static final String FONDO = "assets/sc_menus/textures/gui/sprites/pc_fondo_x2.png";
    static final String LAYOUT = "assets/sc_menus/pc_layout.json";

    @TempDir Path carpeta;

    private PcEntorno conObjeto(String... grupos) {
        // FONDO is written with empty content; the file only has to exist for the custom layout to
        // take over, as the sinFondo case at the end shows.
        PcEntorno e = new PcEntorno(carpeta, FONDO, "", LAYOUT, layout(grupos));
        // The apple held by box slot 0 gives the screen an item and a tooltip to draw.
        e.pon(0, 0, "pikachu").heldItem = new class_1799(class_2960.method_60656("apple"), 1);
        e.abre();
        e.clic(X0 + 97, Y0 + 43); // box slot 0 becomes the preview
        return e;
    }

    @Test
    void elPcAMedidaPintaSuFondoYMueveCadaPiezaConSuGrupo() {
        host.Cargador.instancia().ponerMod("cobblemon", "1.8.3+1.21.1");
        // Each group gets a dx,dy offset, and the checks below add it to the native position. For
        // example, retrato 5,7 moves pc_ball from (X0+6, Y0+40) to (X0+11, Y0+47).
        PcEntorno e = conObjeto("retrato", "5,7", "tipos", "2,0", "marcas_objeto", "10,20", "placa", "1,1",
                "barra_buscar", "0,4", "caja_info", "100,0");
        List<class_332.Draw> d = e.fotograma(X0 + 21, Y0 + 126); // over the moved item

        class_332.Draw fondo = uno(d, "sprite", "pc_fondo");
        assertEquals("sc_menus:pc_fondo_x2", String.valueOf(fondo.id()));
        // The background sprite spans 377x236, starting 18 left of and 23 above the PC corner.
        assertEquals(List.of(X0 - 18f, Y0 - 23f, 377f, 236f), caja(fondo));
        // None of these native backgrounds is drawn once the custom one is in place.
        for (String nativo : List.of("pc_base", "portrait_background", "pc_spacer_", "info_box")) {
            assertTrue(de(d, "blitk", nativo).isEmpty(), nativo);
        }
        class_332.Draw bola = uno(d, "blitk", "pc_ball");
        assertEquals(List.of(X0 + 6 + 5f, Y0 + 40 + 7f), List.of(bola.x(), bola.y()));
        assertEquals(X0 + 39 + 2, uno(d, "blitk", "types.png").x());
        class_332.Draw nombre = uno(d, "text", "pikachu");
        assertEquals(List.of(X0 + 6 + 1f, Y0 + 13 + 1f), List.of(nombre.x(), nombre.y()));
        class_332.Draw objeto = uno(d, "item", "apple");
        assertEquals(List.of(X0 + 3 + 10f, Y0 + 98 + 20f), List.of(objeto.x(), objeto.y()));
        class_332.Draw tooltip = uno(d, "item-tooltip", "apple");
        // The tooltip sits 12 right of and 12 above the cursor at (X0+21, Y0+126).
        assertEquals(List.of(X0 + 21 + 12f, Y0 + 126 - 12f), List.of(tooltip.x(), tooltip.y()));

        // barra_buscar 0,4 lowers the filter widget from Y0+183 to Y0+187.
        assertEquals(Y0 + 183 + 4, PcFiltros.widget(e.gui, "filterWidget").method_46427());
        for (Object opcion : (List<?>) CamposPc.lee(e.gui, "optionButtons")) {
            assertEquals(Y0 + 31 - 3, ((class_339) opcion).method_46427());
        }
        // The info box moved 100 to the right, so its wheel area now covers X0+119; one step of -1
        // from 0 leaves the index at 2.
        e.rueda(X0 + 119, Y0 + 138, -1); // over the moved info box only
        assertEquals(2, CamposPc.lee(e.gui, "currentStatIndex"));
    }

    @Test
    void elTooltipYLaRuedaSoloRespondenDondeEstaLaPiezaMovida() {
        PcEntorno e = conObjeto("marcas_objeto", "10,20", "caja_info", "100,0", "movimientos", "0,9");
        // The item moved by 10,20, so its old spot shows no tooltip.
        List<class_332.Draw> d = e.fotograma(X0 + 11, Y0 + 106); // over where the item was
        assertTrue(de(d, "item-tooltip", "").isEmpty());
        // Index 0: the text from 160 down belongs to the moves; the rest of the box to caja_info.
        class_332.Draw movimientos = uno(d, "text", "cobblemon.ui.moves");
        assertEquals(List.of(X0 + 12f, Y0 + 165 + 9f), List.of(movimientos.x(), movimientos.y()));
        assertEquals(X0 + 112, uno(d, "text", "cobblemon.ui.info.nature").x());

        // X0+19 is where the info box was before caja_info moved it 100 to the right.
        e.rueda(X0 + 19, Y0 + 138, 1); // the original box no longer turns
        assertEquals(0, CamposPc.lee(e.gui, "currentStatIndex"));
        e.rueda(X0 + 119, Y0 + 138, 1);
        assertEquals(1, CamposPc.lee(e.gui, "currentStatIndex"));
        // After the index change, the stats text also follows the moved box, at X0+112.
        assertEquals(X0 + 112, uno(e.fotograma(), "text", "cobblemon.ui.stats").x());
    }

    @Test
    void losGruposVanPorBandasYLosHermanosSiguenAlSuyo() {
        // Each group with points of its band (x, y from the PC's corner); null for the gaps between groups.
        for (String banda : List.of("placa 0,0 77,9", "nombre 0,10 77,25", "retrato 0,26 77,94",
                "marcas_objeto 0,95 77,115", "tipos 0,116 77,126", "caja_info 0,127 77,300", "flecha_der 218,0 229,26",
                "barra_caja 86,0 217,26 230,0 257,26", "barra_buscar 86,183 257,300", "volver 318,184 400,300",
                "null 78,0 85,190 258,10 100,50 317,190 320,183")) {
            String[] p = banda.split(" ");
            for (int i = 1; i < p.length; i++) {
                String[] xy = p[i].split(",");
                assertEquals(p[0], String.valueOf(PcAMedida.Layout.grupoPc(Double.parseDouble(xy[0]),
                        Double.parseDouble(xy[1]))), p[i]);
            }
        }

        // Pieces without their own entry take their group's offset: flecha_der from barra_caja,
        // nombre from placa, movimientos from caja_info, both confirm pieces from liberar, and
        // hueco_0 from equipo_huecos. hueco_2 keeps its own 11, and an unknown name gets 0.
        PcAMedida.Layout l = new PcAMedida.Layout(Map.of("barra_caja", new int[] {1, 2}, "placa", new int[] {3, 4},
                "caja_info", new int[] {5, 6}, "liberar", new int[] {7, 8}, "equipo_huecos", new int[] {9, 10},
                "hueco_2", new int[] {11, 12}));
        assertEquals(List.of(1, 3, 5, 7, 7, 9, 11, 0), List.of(l.dx("flecha_der"), l.dx("nombre"), l.dx("movimientos"),
                l.dx("confirmar_si"), l.dx("confirmar_texto"), l.dx("hueco_0"), l.dx("hueco_2"), l.dx("otro")));
        // opcional gives null for hueco_0, which has no entry of its own even though dx inherits
        // one for it.
        assertNull(l.opcional("hueco_0"));
    }

    @Test
    void unLayoutQueNoEncajaSeRechazaEnteroConUnSoloAviso() {
        PcEntorno e = new PcEntorno(carpeta, FONDO, "", LAYOUT, layout());
        host.Cargador.instancia().ponerMod("cobblemon", "1.7.0");
        // 1.7.0 is refused and 1.8.2 accepted, matching the versions named in the warning below.
        assertNull(PcAMedida.lee());
        host.Cargador.instancia().ponerMod("cobblemon", "1.8.2");
        assertNotNull(PcAMedida.lee());
        // A group set to null, an offset with a single number, an unknown key and broken JSON each
        // make lee return null for the whole file.
        for (String malo : List.of(layout("volver", null), layout("opciones", "1"), "{\"otro\":{}}", "{")) {
            e.escribe("assets/sc_menus/pc_layout.json", malo);
            assertNull(PcAMedida.lee(), malo);
        }
        e.escribe("assets/sc_menus/pc_layout.json", layout().replace("}}", ",\"nota\":\"x\"}}"));
        assertNotNull(PcAMedida.lee()); // a non-array entry is ignored
        // Across all the rejected reads, only the version warning is recorded, and only once.
        assertEquals(List.of("[sc_menus] PC a medida desactivado: Cobblemon 1.7.0 (layout medido en 1.8.2/1.8.3)"),
                e.avisos);

        // Without its background nothing is drawn, so there is nothing to warn about either.
        PcEntorno sinFondo = new PcEntorno(carpeta.resolve("b"), LAYOUT, layout());
        sinFondo.abre();
        assertNull(PcAMedida.actual);
        assertTrue(sinFondo.avisos.isEmpty());
        assertEquals(Y0 + 27, uno(sinFondo.fotograma(), "blitk", "portrait_background").y());
    }
}
