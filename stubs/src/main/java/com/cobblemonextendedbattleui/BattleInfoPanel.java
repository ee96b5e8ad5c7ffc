// Stand-in for Cobblemon Extended Battle UI's BattleInfoPanel: its frame is drawn tinted.
package com.cobblemonextendedbattleui;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public class BattleInfoPanel {
    private static final class_2960 FRAME = class_2960.method_60655("cobblemonextendedbattleui", "panel_frame");

    public void renderFrame(class_332 context, int x, int y, int width, int height) {
        context.method_51422(0.6F, 0.7F, 0.85F, 1.0F);
        context.method_52706(FRAME, x, y, width, height);
        context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
