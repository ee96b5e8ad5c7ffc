/*
 * Opens the Cobblemon TM machine screen with PruebaPantallas and checks when MtAMedida draws its
 * own frame and pieces instead of the native art, and how it maps Cobblemon texture ids to pack
 * files. The constructor sets Cobblemon to 1.8.3 before building PruebaPantallas, and JUnit builds
 * a new instance for each test, so every test sees that version.
 */
package es.fentario.menus;

import static es.fentario.menus.PruebaPantallas.de;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.tmmachine.TMMachineScreen;

import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import host.Cargador;

import org.junit.jupiter.api.Test;

/** The custom TM machine art under Cobblemon 1.8.3, and its piece substitutions. */
class MtTest {

    private final PruebaPantallas p;

    MtTest() {
        Cargador.instancia().ponerMod("cobblemon", "1.8.3");
        p = new PruebaPantallas();
    }

    private static TMMachineScreen maquina() {
        return new TMMachineScreen(new class_1703(null, 3), class_2561.method_43470("MT"));
    }

    @Test
    void maquinaConMarcoPropio() {
        p.png("mt/marco_x3", "mt/piezas/move_slot_x3", "sprites/carcasa").ventana(1920, 1080, 4).recarga();
        // 480x270 GUI at 4x, with only the 3x art: the 136x218 machine sits at (172, 26).
        List<class_332.Draw> d = p.abre(maquina(), 0, 0);
        class_332.Draw marco = de(d, "mt/marco_x3.png").get(0);
        // The frame spans 264x254 from (108, 8). That is 64 pixels beyond each side of the
        // 136-wide machine (172 - 108 = 64) and 18 above and below the 218-tall machine (26 - 8 =
        // 18).
        assertEquals(List.of(108F, 8F, 264F, 254F), List.of(marco.x(), marco.y(), marco.width(), marco.height()));
        assertEquals(1, de(d, "mt/piezas/move_slot_x3.png").size());
        assertTrue(de(d, "tmmachine/base.png").isEmpty());
        assertTrue(de(d, "sc_menus:carcasa").isEmpty(), "no container casing around the machine's own frame");
        // activo reads false once the frame has been drawn.
        assertFalse(MtAMedida.activo);
    }

    @Test
    void sinMarcoArteNativoYCarcasa() {
        // x4 frame art does not serve GUI scale 3, so the machine keeps its native art and also
        // gets the casing.
        p.png("mt/marco_x4", "sprites/carcasa").ventana(1920, 1080, 3).recarga();
        List<class_332.Draw> d = p.abre(maquina(), 0, 0);
        assertEquals(1, de(d, "cobblemon:textures/gui/tmmachine/base.png").size());
        assertEquals(1, de(d, "cobblemon:textures/gui/tmmachine/move_slot.png").size());
        assertEquals(1, de(d, "sc_menus:carcasa").size());
    }

    @Test
    void piezasDeLaFichaEnLaMaquina() {
        p.png("mt/marco_x2", "ficha/piezas/type_icons_x2").recarga();
        p.mc.method_1507(maquina());
        // decide runs with the machine as the current screen, and the cierra call at the end pairs
        // with it.
        MtAMedida.decide();
        assertEquals("sc_menus:textures/gui/ficha/piezas/type_icons_x2.png",
                MtAMedida.sustituye(id("cobblemon:textures/gui/summary/type_icons.png")).toString());
        class_2960 sinArte = id("cobblemon:textures/gui/summary/portrait_background.png");
        assertEquals(sinArte, MtAMedida.sustituye(sinArte));
        // This pack has no mt move_slot piece, so marco returns null.
        assertEquals(null, MtAMedida.marco(id("cobblemon:textures/gui/tmmachine/move_slot.png")));
        MtAMedida.cierra();
    }

    private static class_2960 id(String s) {
        return class_2960.method_60654(s);
    }
}
