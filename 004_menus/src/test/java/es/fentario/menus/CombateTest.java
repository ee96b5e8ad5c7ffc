package es.fentario.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemonextendedbattleui.BattleInfoPanel;
import com.cobblemonextendedbattleui.UIUtils;
import com.cobeffectiveness.ui.PanelRenderer;

import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** Extended Battle UI colours and frame, and the type-effectiveness panel, in the blue palette. */
class CombateTest {

    @Test
    void paletaAzulMarcoSinTinteYPanelDeEficacia() {
        PruebaPantallas p = new PruebaPantallas().recarga();
        // Colours in the palette keep their alpha; the first matching row wins; others pass unchanged.
        assertEquals(0xFF06162E, UIUtils.INSTANCE.color(22, 27, 34, 255));
        assertEquals(0x8001A2F9, UIUtils.INSTANCE.color(50, 58, 72, 128));
        assertEquals(0xFF010203, UIUtils.INSTANCE.color(1, 2, 3, 255));

        List<class_332.Draw> d = class_332.startRecording();
        class_332 g = new class_332(p.mc, p.mc.method_22940().method_23000());
        new BattleInfoPanel().renderFrame(g, 10, 10, 100, 40);
        PanelRenderer.drawPanel(g, 0, 0, 50, 50);
        PanelRenderer.drawDivider(g, 0, 25, 50);
        class_332.stopRecording();
        // The frame's sprite is drawn untinted (white), between setting and resetting the shader colour.
        assertEquals(List.of(-1, -1, -1, 0xE006162E, 0xFF01A2F9, 0xFF0A1A33, 0xFF134678),
                d.stream().map(class_332.Draw::colour).toList());
    }
}
