// Stand-in for Cobblemon's GuiUtilsKt: blitk draws a texture region under a pose (recorded as a "blitk" draw).
package com.cobblemon.mod.common.api.gui;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public final class GuiUtilsKt {
    private GuiUtilsKt() {
    }

    /** Draws width x height pixels at (x, y), scaled by scale, of the texture region at (uOffset, vOffset). */
    public static void blitk(class_4587 matrixStack, class_2960 texture, Number x, Number y, Number height, Number width,
            Number uOffset, Number vOffset, Number textureWidth, Number textureHeight, Number blitOffset, Number red,
            Number green, Number blue, Number alpha, boolean blend, float scale) {
        matrixStack.method_22903();
        matrixStack.method_22905(scale, scale, 1);
        float u = uOffset.floatValue();
        float v = vOffset.floatValue();
        float tw = textureWidth.floatValue();
        float th = textureHeight.floatValue();
        int colour = Math.round(alpha.floatValue() * 255) << 24 | Math.round(red.floatValue() * 255) << 16
                | Math.round(green.floatValue() * 255) << 8 | Math.round(blue.floatValue() * 255);
        class_332.record(matrixStack, "blitk", texture, x.floatValue(), y.floatValue(), width.floatValue(),
                height.floatValue(), colour, null, false, u / tw, v / th, (u + width.floatValue()) / tw,
                (v + height.floatValue()) / th);
        matrixStack.method_22909();
    }

    /** Kotlin's bridge for blitk's default arguments: bit i of mask set means argument i was left out. */
    public static void blitk$default(class_4587 matrixStack, class_2960 texture, Number x, Number y, Number height,
            Number width, Number uOffset, Number vOffset, Number textureWidth, Number textureHeight, Number blitOffset,
            Number red, Number green, Number blue, Number alpha, boolean blend, float scale, int mask, Object marker) {
        blitk(matrixStack, texture, x, y, height, width,
                (mask & 0x40) != 0 ? 0 : uOffset,
                (mask & 0x80) != 0 ? 0 : vOffset,
                (mask & 0x100) != 0 ? width : textureWidth,
                (mask & 0x200) != 0 ? height : textureHeight,
                (mask & 0x400) != 0 ? 0 : blitOffset,
                (mask & 0x800) != 0 ? 1 : red,
                (mask & 0x1000) != 0 ? 1 : green,
                (mask & 0x2000) != 0 ? 1 : blue,
                (mask & 0x4000) != 0 ? 1F : alpha,
                (mask & 0x8000) != 0 || blend,
                (mask & 0x10000) != 0 ? 1F : scale);
    }
}
