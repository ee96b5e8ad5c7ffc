/*
 * Drives the PC through PcEntorno with a custom layout and checks three things: filter chips and
 * typed text merge into one Cobblemon Search, PcFiltros.porCaja holds a match count per box, and
 * the box jump visits only boxes that have matches. The first test works through clicks and frames
 * in a fixed order, because the same spot left of the search field first opens the chip panel and
 * then closes it. The second test calls PcFiltros.pasa and siguienteCaja directly, on a hand-built
 * Pokémon and on hand-set count arrays.
 */
package es.fentario.menus;

import static es.fentario.menus.PcAMedidaTest.FONDO;
import static es.fentario.menus.PcAMedidaTest.LAYOUT;
import static es.fentario.menus.PcEntorno.X0;
import static es.fentario.menus.PcEntorno.Y0;
import static es.fentario.menus.PcEntorno.layout;
import static es.fentario.menus.PcEntorno.uno;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cobblemon.mod.common.api.storage.pc.search.Search;
import com.cobblemon.mod.common.client.gui.pc.StorageWidget;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Filter chips and typed text as one Cobblemon search, per-box counts and the jump to a box with matches. */
class PcFiltrosTest {
    @TempDir Path carpeta;

    @Test
    void chipsYTextoSonUnaBusquedaQueCuentaPorCajaYSaltaALaSiguiente() {
        // layout() with no arguments puts every mandatory group at offset 0,0, so the custom
        // layout is active while its pieces keep their native places.
        PcEntorno e = new PcEntorno(carpeta, FONDO, "", LAYOUT, layout());
        // There are two shinies in different boxes (box 0 slot 0 and box 1 slot 0) and one
        // non-shiny, so the Shiny chip gives 1 in this box and 2 in total, spread over 2 boxes.
        e.pon(0, 0, "pikachu").shiny = true;
        e.pon(0, 1, "eevee");
        e.pon(1, 0, "pichu").shiny = true;
        e.abre();
        e.clic(X0 + 121, Y0 + 188); // left of the search field: the filter panel
        e.clic(X0 + 276, Y0 + 49); // the second chip, Shiny
        List<class_332.Draw> d = e.fotograma();
        uno(d, "text", "En esta caja: 1");
        uno(d, "text", "Total: 2 en 2 cajas");
        // Only the chip is set, so the search holds one filter. The array {1, 1} is box 0's
        // pikachu and box 1's pichu.
        assertEquals(1, e.gui.getSearch().getFilters().size());
        assertArrayEquals(new int[] {1, 1}, PcFiltros.porCaja);

        // From box 0, the only other box with a count is box 1, so the jump lands there.
        e.clic(X0 + 311, Y0 + 142); // "Caja ▶"
        StorageWidget cajas = (StorageWidget) CamposPc.lee(e.gui, "storageWidget");
        assertEquals(1, cajas.getBox());
        e.clic(X0 + 121, Y0 + 188); // panel closed: the counter instead
        ((class_342) PcFiltros.widget(e.gui, "filterWidget")).method_1852("pika");
        // Shiny plus the text pika is two filters, and only box 0's pikachu passes both, so the
        // counts become {1, 0}. That gives the 0/1 shown while box 1 is the one on screen.
        uno(e.fotograma(), "text", "0/1");
        assertEquals(2, e.gui.getSearch().getFilters().size());
        assertArrayEquals(new int[] {1, 0}, PcFiltros.porCaja);

        // Turning the chip off and leaving only blank text means no filter at all, so the GUI gets
        // back the very DEFAULT instance, which is checked by identity.
        e.clic(X0 + 121, Y0 + 188);
        e.clic(X0 + 276, Y0 + 49);
        ((class_342) PcFiltros.widget(e.gui, "filterWidget")).method_1852(" ");
        e.fotograma();
        assertSame(Search.Companion.getDEFAULT(), e.gui.getSearch());
    }

    @Test
    void cadaChipFiltraLoSuyoYLasCajasConCoincidenciasSeRecorrenEnCirculo() {
        // Only this environment's pack is needed: its pc_skins.json lists the aspect Dorado, which
        // the forced aspect dorado set below is checked against.
        new PcEntorno(carpeta, "assets/sc_menus/pc_skins.json", "{\"aspectos\":[\"Dorado\"]}");
        PcFiltros.abre();
        Pokemon pk = new Pokemon("x");
        // A bare Pokémon passes no chip.
        assertEquals(Set.of(), pasan(pk));
        pk.forcedAspects.add("dorado");
        pk.mythical = true;
        pk.markings.set(2, 1);
        pk.heldItem = new class_1799(class_2960.method_60656("apple"), 1);
        Arrays.fill(pk.ivs, 31);
        // Every trait is set and every IV is at 31, but the Pokémon is not shiny, so every chip
        // except SHINY passes.
        assertEquals(EnumSet.complementOf(EnumSet.of(PcFiltros.Chip.SHINY)), pasan(pk));
        pk.ivs[0] = 30;
        pk.shiny = true;
        // A single IV at 30 is enough to fail IVS, while shiny now makes SHINY pass.
        assertEquals(EnumSet.complementOf(EnumSet.of(PcFiltros.Chip.IVS)), pasan(pk));

        PcFiltros.porCaja = new int[] {0, 2, 0, 1};
        // With counts {0,2,0,1}: forward from 1 skips box 2 and lands on 3. Forward from 3 wraps
        // past 0 to 1. Backward from 1 wraps through 0 to 3. Backward from 3 skips 2 and lands on
        // 1.
        assertEquals(List.of(3, 1, 3, 1), List.of(PcFiltros.siguienteCaja(1, 1), PcFiltros.siguienteCaja(3, 1),
                PcFiltros.siguienteCaja(1, -1), PcFiltros.siguienteCaja(3, -1)));
        PcFiltros.porCaja = new int[] {0, 0};
        // When no box has a match, the result is -1.
        assertEquals(-1, PcFiltros.siguienteCaja(0, 1));
    }

    /**
     * Gathers every chip that PcFiltros.pasa accepts, so the tests can compare whole sets.
     */
    private static Set<PcFiltros.Chip> pasan(Pokemon pk) {
        Set<PcFiltros.Chip> r = EnumSet.noneOf(PcFiltros.Chip.class);
        for (PcFiltros.Chip c : PcFiltros.Chip.values()) {
            if (PcFiltros.pasa(c, pk)) {
                r.add(c);
            }
        }
        return r;
    }
}
