// Stand-in for Cobblemon's ExitButton: the back arrow of its screens.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class ExitButton extends class_4185 {
    private static final int WIDTH = 26;
    private static final int HEIGHT = 13;
    private static final class_2960 BUTTON = class_2960.method_60655("cobblemon", "textures/gui/common/back_button.png");
    private static final class_2960 ICON = class_2960.method_60655("cobblemon", "textures/gui/common/back_button_icon.png");

    public ExitButton(int x, int y, class_4241 onPress) {
        super(x, y, WIDTH, HEIGHT, class_2561.method_43470(""), onPress);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtilsKt.blitk$default(context.method_51448(), BUTTON, method_46426(), method_46427(), HEIGHT, WIDTH, null,
                field_22762 ? HEIGHT : 0, null, HEIGHT * 2, null, null, null, null, null, false, 0F, 0x1FD40, null);
        GuiUtilsKt.blitk$default(context.method_51448(), ICON, method_46426() + 8, method_46427() + 3, 7, 10, null, null,
                null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
    }
}
