// Stand-in for the type-effectiveness mod's PanelRenderer: its panel and dividers in fixed colours.
package com.cobeffectiveness.ui;

import net.minecraft.class_332;

public final class PanelRenderer {
    private PanelRenderer() {
    }

    public static void drawPanel(class_332 context, int x, int y, int width, int height) {
        context.method_25294(x, y, x + width, y + height, 0xE01E1E1E);
        context.method_49601(x, y, width, height, 0xFF8C8C8C);
        context.method_49601(x + 1, y + 1, width - 2, height - 2, 0xFF2B2B2B);
    }

    public static void drawDivider(class_332 context, int x, int y, int width) {
        context.method_25294(x, y, x + width, y + 1, 0xFF5A5A5A);
    }
}
