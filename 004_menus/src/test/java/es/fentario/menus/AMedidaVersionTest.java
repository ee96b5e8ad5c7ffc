/*
 * Sets the loader's reported version of the mod with id "cobblemon" to 1.8.4, then opens the
 * Pokédex, Summary and TM machine screens. Each screen must still draw its native base texture
 * exactly once, and the TM machine screen draws no "sc_menus:" texture at all.
 */
package es.fentario.menus;

import static es.fentario.menus.PruebaPantallas.de;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.pokedex.PokedexGUI;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.client.gui.tmmachine.TMMachineScreen;

import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_332;

import host.Cargador;

import org.junit.jupiter.api.Test;

/** With a Cobblemon other than 1.8.2 or 1.8.3 (read once per session), the custom Pokédex, Summary and TM machine
 * art gives way to the native art. */
class AMedidaVersionTest {

    @Test
    void otraVersionDeCobblemonArteNativo() {
        Cargador.instancia().ponerMod("cobblemon", "1.8.4");
        // The frame PNGs for all three screens exist, so the version is the only thing left to
        // turn the custom art off.
        PruebaPantallas p = new PruebaPantallas().png("dex/marco_x2", "ficha/marco_x2", "mt/marco_x2").recarga();
        List<class_332.Draw> d = p.abre(new PokedexGUI(), 0, 0);
        assertEquals(1, de(d, "pokedex/pokedex_screen.png").size());
        d = p.abre(new Summary(), 0, 0);
        assertEquals(1, de(d, "summary/summary_base.png").size());
        d = p.abre(new TMMachineScreen(new class_1703(null, 3), class_2561.method_43470("MT")), 0, 0);
        assertEquals(1, de(d, "tmmachine/base.png").size());
        assertTrue(de(d, "sc_menus:").isEmpty());
    }
}
