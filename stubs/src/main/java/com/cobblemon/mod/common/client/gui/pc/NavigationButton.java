// Stand-in for Cobblemon's NavigationButton: the arrows that change the open box.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class NavigationButton extends class_4185 {
    private static final int WIDTH = 9;
    private static final int HEIGHT = 8;

    private final boolean forward;

    public NavigationButton(int x, int y, boolean forward, class_4241 onPress) {
        super(x, y, WIDTH, HEIGHT, class_2561.method_43470(""), onPress);
        this.forward = forward;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_2960 arrow = class_2960.method_60655("cobblemon",
                "textures/gui/pc/pc_arrow_" + (forward ? "next" : "previous") + ".png");
        GuiUtilsKt.blitk$default(context.method_51448(), arrow, method_46426(), method_46427(), HEIGHT, WIDTH, null,
                field_22762 ? HEIGHT : 0, null, HEIGHT * 2, null, null, null, null, null, false, 0F, 0x1FD40, null);
    }
}
