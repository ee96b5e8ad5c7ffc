/*
 * Tests how the custom PC layout restyles Cobblemon's StorageWidget, its buttons, the release
 * confirmation and the marking icons. PcEntorno writes each path and content pair into a temporary
 * folder, opens the PC and records frames. Expected positions are read both from widget fields
 * through CamposPc.lee and from the recorded draws.
 */
package es.fentario.menus;

import static es.fentario.menus.PcAMedidaTest.FONDO;
import static es.fentario.menus.PcAMedidaTest.LAYOUT;
import static es.fentario.menus.PcEntorno.X0;
import static es.fentario.menus.PcEntorno.Y0;
import static es.fentario.menus.PcEntorno.caja;
import static es.fentario.menus.PcEntorno.de;
import static es.fentario.menus.PcEntorno.layout;
import static es.fentario.menus.PcEntorno.uno;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.pc.StorageWidget;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The storage widget's restyle, the PC buttons, the release-confirm plates and the marking icons. */
class PcAlmacenTest {
    private static final String SPRITES = "assets/sc_menus/textures/gui/sprites/";

    @TempDir Path carpeta;

    /**
     * Reads a widget's x through method_46426 and its y through method_46427.
     */
    private static List<Integer> xy(Object widget) {
        return List.of(((class_339) widget).method_46426(), ((class_339) widget).method_46427());
    }

    @Test
    void elAlmacenQuitaSuDecoradoYMueveHuecosTituloYBotonesYLosFondosDeBotonSeOcultanEnReposo() {
        PcEntorno e = new PcEntorno(carpeta, FONDO, "", LAYOUT,
                layout("equipo_titulo", "3,4", "liberar", "5,6", "equipo_huecos", "1,2", "hueco_0", "7,8"));
        e.abre();
        StorageWidget sw = (StorageWidget) CamposPc.lee(e.gui, "storageWidget");
        // x and y are the storage widget's corner, the base of every expected position below.
        int x = sw.method_46426(), y = sw.method_46427();
        sw.wallpaper = class_2960.method_60655("cobblemon", "textures/gui/pc/wallpaper/x/1.png");
        e.clic(X0 + 224, Y0 + 192); // the options button: the boxes are built again, lower by 5 natively
        List<class_332.Draw> d = e.fotograma(X0 + 222, Y0 + 18); // over the next-box arrow

        // Even after the options click rebuilds them, the box slots start 11 below the widget, the
        // same y as the drawn grid.
        assertEquals(y + 11, ((class_339) ((List<?>) CamposPc.lee(sw, "boxSlots")).get(0)).method_46427());
        List<?> equipo = (List<?>) CamposPc.lee(sw, "partySlots");
        // hueco_0 uses its own 7,8, while slot 1 takes the equipo_huecos offset of 1,2.
        assertEquals(List.of(x + 193 + 7, y + 8 + 8), xy(equipo.get(0)));
        assertEquals(List.of(x + 193 + 1, y + 34 + 2), xy(equipo.get(1)));
        // releaseButton and releaseYesButton both move by liberar 5,6.
        assertEquals(List.of(x + 194 + 5, y + 124 + 6), xy(CamposPc.lee(sw, "releaseButton")));
        assertEquals(List.of(x + 190 + 5, y + 131 + 6), xy(CamposPc.lee(sw, "releaseYesButton")));

        assertTrue(de(d, "blitk", "party_panel").isEmpty() && de(d, "blitk", "/glow/").isEmpty());
        uno(d, "blitk", "wallpaper/x/1.png");
        uno(d, "blitk", "pc_screen_overlay");
        assertEquals(y + 11, uno(d, "blitk", "pc_screen_grid").y());
        class_332.Draw titulo = uno(d, "text", "cobblemon.ui.party");
        // The party title is centred on x+213 and placed at y-15.5, each shifted by equipo_titulo
        // 3,4.
        assertEquals(List.of(x + 213 + 3f, y - 15.5f + 4), List.of(titulo.x() + titulo.width() / 2, titulo.y()));
        // These button backgrounds are left out while the mouse is not over them; the cursor is
        // over pc_arrow_next only.
        for (String fondo : List.of("back_button", "pc_arrow_previous", "pc_icon_filter", "pc_icon_options",
                "pc_release_button")) {
            assertTrue(de(d, "blitk", fondo).isEmpty(), fondo);
        }
        uno(d, "blitk", "pc_arrow_next"); // hovered, so drawn

        // With the basic wallpaper, neither a wallpaper nor the screen overlay and grid are drawn.
        sw.wallpaper = class_2960.method_60655("cobblemon", "textures/gui/pc/wallpaper/basic/1.png");
        d = e.fotograma();
        assertTrue(de(d, "blitk", "wallpaper").isEmpty() && de(d, "blitk", "pc_screen_").isEmpty());
    }

    @Test
    void laConfirmacionDeLiberarLlevaPlacasYRotulosPropiosYLasMarcasSusIconos() {
        // Besides the background and the layout, the pack holds the confirm plate, a second plate
        // named encima, and a replacement icon for marking 0.
        PcEntorno e = new PcEntorno(carpeta, FONDO, "", SPRITES + "pc_confirmar_x2.png", "",
                SPRITES + "pc_confirmar_encima_x2.png", "", "assets/sc_menus/textures/gui/pc/marca_0.png", "",
                LAYOUT, layout("liberar", "5,6", "confirmar_boton", "30,15", "confirmar_letra", "100,0"));
        // Under es_es the release question is recorded as its key wrapped in ¿ ?, which the lookup
        // of pregunta relies on.
        e.mc.method_1526().method_4667("es_es");
        e.pon(0, 0, "pikachu");
        e.abre();
        e.clic(X0 + 97, Y0 + 43); // select box slot 0
        e.clic(X0 + 330, Y0 + 160); // release (right of the party column): the prompt opens
        // sx, sy is the yes button: the storage widget at X0+85, Y0+27, plus the native 190, 131,
        // plus liberar 5, 6.
        int sx = X0 + 85 + 190 + 5, sy = Y0 + 27 + 131 + 6;
        // sx+29, sy+14 is the last pixel inside the 30x15 plate; both plates are drawn, the encima
        // one first.
        List<class_332.Draw> d = e.fotograma(sx + 29, sy + 14); // the yes button's corner, off Cobblemon's own box

        List<class_332.Draw> placas = de(d, "sprite", "pc_confirmar");
        assertEquals(List.of("sc_menus:pc_confirmar_encima_x2", "sc_menus:pc_confirmar_x2"),
                placas.stream().map(p -> String.valueOf(p.id())).toList());
        // confirmar_boton 30,15 sets the plate's size here rather than an offset, and the yes
        // label is centred on its midpoint at 15.
        assertEquals(List.of((float) sx, (float) sy, 30f, 15f), caja(placas.get(0)));
        assertTrue(de(d, "blitk", "pc_release_button_confirm").isEmpty());
        class_332.Draw si = uno(d, "text", "release.yes");
        assertEquals(List.of(sx + 15f, sy + 4f), List.of(si.x() + si.width() / 2, si.y()));
        class_332.Draw pregunta = uno(d, "text", "¿cobblemon.ui.pc.release?");
        // The question also follows liberar: the native 119 plus 6.
        assertEquals(Y0 + 27 + 119 + 6, pregunta.y());

        // Marking 0 uses the pack icon; marking 1 has no replacement and keeps Cobblemon's.
        uno(d, "blitk", "sc_menus:textures/gui/pc/marca_0.png");
        uno(d, "blitk", "cobblemon:textures/gui/summary/icon_marking_1.png");
    }
}
