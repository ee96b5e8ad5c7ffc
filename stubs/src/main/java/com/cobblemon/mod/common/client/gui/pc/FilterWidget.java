// Stand-in for Cobblemon's PC FilterWidget: the search field, with its magnifier icon to its left.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;

public class FilterWidget extends class_342 {
    private static final class_2960 ICON = class_2960.method_60655("cobblemon", "textures/gui/pc/pc_icon_filter.png");

    private int pX;
    private int pY;

    public FilterWidget(int pX, int pY, int width, int height) {
        super(class_310.method_1551().field_1772, pX, pY, width, height, class_2561.method_43471("cobblemon.ui.pc.search"));
        this.pX = pX;
        this.pY = pY;
        method_1858(false);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtilsKt.blitk$default(context.method_51448(), ICON, pX - 10, pY + 2, 9, 9, null, null, null, null, null, null,
                null, null, null, false, 0F, 0x1FFC0, null);
        super.method_48579(context, mouseX, mouseY, delta);
    }
}
