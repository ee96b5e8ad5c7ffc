// Stand-in for Cobblemon's RenderHelperKt: drawScaledText draws a text scaled about its position.
package com.cobblemon.mod.common.client.render;

import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;

public final class RenderHelperKt {
    private RenderHelperKt() {
    }

    /** Draws the text at (x, y) scaled by scale (less if it would be wider than maxCharacterWidth), centred on x if asked. */
    public static void drawScaledText(class_332 context, class_2960 font, class_5250 text, Number x, Number y, float scale,
            Number opacity, int maxCharacterWidth, int colour, boolean centered, boolean shadow, Integer pMouseX,
            Integer pMouseY) {
        class_327 renderer = class_310.method_1551().field_1772;
        class_5250 shown = font == null ? text : text.method_27661().method_10862(text.method_10866().method_27704(font));
        int width = renderer.method_27525(shown);
        float s = width * scale > maxCharacterWidth ? (float) maxCharacterWidth / width : scale;
        int alpha = Math.round(opacity.floatValue() * 255) << 24;
        context.method_51448().method_22903();
        context.method_51448().method_46416(x.floatValue(), y.floatValue(), 0);
        context.method_51448().method_22905(s, s, 1);
        context.method_51439(renderer, shown, centered ? -width / 2 : 0, 0, colour & 0xFFFFFF | alpha, shadow);
        context.method_51448().method_22909();
    }

    /** Kotlin's bridge for drawScaledText's default arguments: bit i of mask set means argument i was left out. */
    public static void drawScaledText$default(class_332 context, class_2960 font, class_5250 text, Number x, Number y,
            float scale, Number opacity, int maxCharacterWidth, int colour, boolean centered, boolean shadow,
            Integer pMouseX, Integer pMouseY, int mask, Object marker) {
        drawScaledText(context, (mask & 0x2) != 0 ? null : font, text, x, y,
                (mask & 0x20) != 0 ? 1F : scale,
                (mask & 0x40) != 0 ? 1 : opacity,
                (mask & 0x80) != 0 ? Integer.MAX_VALUE : maxCharacterWidth,
                (mask & 0x100) != 0 ? 0xFFFFFF : colour,
                (mask & 0x200) == 0 && centered,
                (mask & 0x400) == 0 && shadow,
                (mask & 0x800) != 0 ? null : pMouseX,
                (mask & 0x1000) != 0 ? null : pMouseY);
    }
}
