package es.fentario.menus;

import static es.fentario.menus.PruebaPantallas.de;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.ExitButton;
import com.cobblemon.mod.common.client.gui.summary.Summary;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_339;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The custom Summary art, its stats tab re-layout and clicks, and the fall-back to the native art. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FichaTest {

    private final PruebaPantallas p = new PruebaPantallas();

    private static List<Float> rect(class_332.Draw d) {
        return List.of(d.x(), d.y(), d.width(), d.height());
    }

    /** Centres of the stats sub-tab labels (drawn at the widget's y + 143), and which one is white. */
    private static List<Float> rotulos(List<class_332.Draw> d, int blanco) {
        List<class_332.Draw> r = d.stream().filter(x -> "text".equals(x.kind()) && x.y() == 59 + 143).toList();
        assertEquals(0xFFFFFFFF, r.get(blanco).colour());
        return r.stream().map(x -> x.x() + x.width() / 2).toList();
    }

    @Test
    @Order(1)
    void fichaConMarcoYEstadisticasRepartidas() {
        p.png("ficha/marco_x2", "ficha/piezas/back_button_x2", "ficha/panel_stats_x2", "ficha/piezas/subpestana_sel_x2",
                "ficha/piezas/subpestana_div_x2")
                .recarga();
        Summary ficha = new Summary();
        p.mc.method_1507(ficha);
        // 427x240 GUI, measured 8 wider and 13 taller: the 331x161 sheet at (52, 46); the exit button 3 right, 5 up.
        class_339 salir = (class_339) ficha.method_25396().stream().filter(ExitButton.class::isInstance).findFirst().orElseThrow();
        assertEquals(List.of(357, 186), List.of(salir.method_46426(), salir.method_46427()));
        List<class_332.Draw> d = p.fotograma(0, 0);
        assertEquals("sc_menus:textures/gui/ficha/marco_x2.png", d.get(0).id().toString());
        assertEquals(List.of(34F, 11F, 359F, 204F, 1F, 1F), List.of(d.get(0).x(), d.get(0).y(), d.get(0).width(),
                d.get(0).height(), d.get(0).u2(), d.get(0).v2()));
        assertTrue(de(d, "summary/summary_base.png").isEmpty());
        assertTrue(de(d, "summary/portrait_background.png").isEmpty());
        assertEquals(List.of(357F, 186F, 26F, 13F), rect(de(d, "ficha/piezas/back_button_x2.png").get(0)));
        assertFalse(FichaAMedida.activo);

        // The stats tab at (235, 59): a smaller hexagon, and the sub-tabs spread by their labels' widths
        // (bold keys 126, 154, 154 and 168 px at half scale leave no gap).
        ficha.displayMainScreen(Summary.STATS);
        d = p.fotograma(0, 0);
        assertEquals(81.6F, d.stream().filter(x -> "polygon".equals(x.kind())).findFirst().orElseThrow().width(), 1e-4);
        assertEquals(1, de(d, "ficha/panel_stats_x2.png").size());
        assertEquals(List.of(272F, 342F, 419F, 499.5F), rotulos(d, 0));
        // A click on the third label picks it; one above the row picks nothing.
        assertFalse(ficha.method_25402(419, 189, 0));
        assertTrue(ficha.method_25402(419, 199.5, 0));
        d = p.fotograma(0, 0);
        rotulos(d, 2);
        // Under the row, a divider at the first joint and the selected piece in three parts.
        assertEquals(1, de(d, "ficha/piezas/subpestana_div_x2.png").size());
        assertEquals(3, de(d, "ficha/piezas/subpestana_sel_x2.png").size());
    }

    @Test
    @Order(2)
    void sinMarcoArteNativo() {
        p.png("ficha/marco_x3").recarga();
        List<class_332.Draw> d = p.abre(new Summary(), 0, 0);
        assertEquals(1, de(d, "summary/summary_base.png").size());
        assertTrue(de(d, "sc_menus:").isEmpty());
    }

    /** Last: a sheet whose hooks did not all run turns the art off for the rest of the session. */
    @Test
    @Order(3)
    void engancheQueNoCorreApagaLaFicha() {
        p.png("ficha/marco_x2").recarga();
        p.mc.method_1507(new Summary());
        FichaAMedida.decide(null);
        assertTrue(FichaAMedida.activo);
        // The GUI scale leaves 2x..4x while the sheet is active: not centred, and the frame is still drawn at 2x.
        p.mc.method_22683().method_15997(1);
        assertFalse(FichaAMedida.centra());
        List<class_332.Draw> d = class_332.startRecording();
        FichaAMedida.dibuja(new class_332(p.mc, null), 0, 0);
        class_332.stopRecording();
        assertEquals(1, de(d, "ficha/marco_x2.png").size());
        p.mc.method_22683().method_15997(2);
        FichaAMedida.cierra();
        d = p.fotograma(0, 0);
        assertEquals(1, de(d, "summary/summary_base.png").size());
        assertTrue(de(d, "sc_menus:").isEmpty());
    }
}
