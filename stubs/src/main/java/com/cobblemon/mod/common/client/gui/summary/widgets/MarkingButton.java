// Stand-in for Cobblemon's MarkingButton: one marking's icon.
package com.cobblemon.mod.common.client.gui.summary.widgets;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class MarkingButton extends class_4185 {
    private final class_2960 icon;

    public MarkingButton(int x, int y, int marking) {
        super(x, y, 7, 7, class_2561.method_43470(""), b -> { });
        this.icon = class_2960.method_60655("cobblemon", "textures/gui/summary/icon_marking_" + marking + ".png");
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtilsKt.blitk$default(context.method_51448(), icon, method_46426(), method_46427(), 7, 7, null, null, null,
                null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
    }
}
