package es.fentario.menus;

import static es.fentario.menus.PruebaPantallas.de;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.pokedex.PokedexGUI;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** The custom Pokédex art, its scale choice and its piece substitutions. */
class DexTest {

    private final PruebaPantallas p = new PruebaPantallas();

    private static List<Float> rect(class_332.Draw d) {
        return List.of(d.x(), d.y(), d.width(), d.height());
    }

    @Test
    void pokedexConMarcoPropio() {
        p.png("dex/marco_x3", "dex/piezas/type_icons_x3").ventana(1920, 1080, 3).recarga();
        // 640x360 GUI: the 345x207 Pokédex sits at (147, 76).
        List<class_332.Draw> d = p.abre(new PokedexGUI(), 0, 0);
        assertEquals(List.of(147F, 66F, 345F, 217F), rect(de(d, "dex/marco_x3.png").get(0)));
        assertTrue(de(d, "pokedex/pokedex_base.png").isEmpty());
        assertTrue(de(d, "pokedex/pokedex_screen.png").isEmpty(), "skipped piece");
        assertEquals(List.of(173F, 226F, 36F, 18F), rect(de(d, "dex/piezas/type_icons_x3.png").get(0)));
        assertFalse(DexAMedida.activo, "off again once the Pokédex is drawn");
    }

    @Test
    void escalaYSustituciones() {
        p.png("dex/marco_x3", "dex/marco_rojo_x3").recarga();
        // At 4x the largest frame at or below it is used; a piece without its own art stays as it was.
        p.mc.method_22683().method_15997(4);
        List<class_332.Draw> d = p.abre(new PokedexGUI(), 0, 0);
        assertEquals(1, de(d, "dex/marco_x3.png").size());
        assertEquals(1, de(d, "cobblemon:textures/gui/pokedex/type_icons.png").size());
        // No frame at 2x (a larger one does not count), nor beyond 4x: the native art.
        for (int escala : new int[] {2, 5}) {
            p.mc.method_22683().method_15997(escala);
            d = p.fotograma(0, 0);
            assertTrue(de(d, "sc_menus:").isEmpty());
            assertEquals(1, de(d, "pokedex/pokedex_screen.png").size());
        }

        // A coloured base takes its own frame, or the plain one; other mods' textures pass unchanged.
        p.mc.method_22683().method_15997(3);
        DexAMedida.decide();
        assertEquals("sc_menus:textures/gui/dex/marco_rojo_x3.png",
                DexAMedida.marco(id("cobblemon:textures/gui/pokedex/pokedex_base_rojo.png")).toString());
        assertEquals("sc_menus:textures/gui/dex/marco_x3.png",
                DexAMedida.marco(id("cobblemon:textures/gui/pokedex/pokedex_base_azul.png")).toString());
        class_2960 otro = id("otromod:textures/gui/pokedex/type_icons.png");
        assertEquals(otro, DexAMedida.sustituye(otro));
        assertEquals(null, DexAMedida.marco(otro));
        DexAMedida.cierra();
    }

    private static class_2960 id(String s) {
        return class_2960.method_60654(s);
    }
}
