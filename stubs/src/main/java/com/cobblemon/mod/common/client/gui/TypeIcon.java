// Stand-in for Cobblemon's TypeIcon: a Pokémon type's badge, cut from the types sheet.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public class TypeIcon {
    private static final class_2960 TYPES = class_2960.method_60655("cobblemon", "textures/gui/types.png");
    private static final float SCALE = 0.5F;
    private static final int SIZE = 36;

    private final Number x;
    private final Number y;
    private final int type;

    public TypeIcon(Number x, Number y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public void render(class_332 context) {
        GuiUtilsKt.blitk$default(context.method_51448(), TYPES, x.doubleValue() / SCALE, y.doubleValue() / SCALE, SIZE,
                SIZE, SIZE * type, null, SIZE * 18, null, null, null, null, null, null, false, SCALE, 0xFE80, null);
    }
}
