// Stand-in for Cobblemon's ReleaseConfirmButton: the yes and no plates of the release prompt.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class ReleaseConfirmButton extends class_4185 {
    private static final int WIDTH = 32;
    private static final int HEIGHT = 14;
    private static final class_2960 TEXTURE =
            class_2960.method_60655("cobblemon", "textures/gui/pc/pc_release_button_confirm.png");
    private static final class_2960 LARGE_FONT = class_2960.method_60655("cobblemon", "default_large");

    public ReleaseConfirmButton(int x, int y, class_2561 text, class_4241 onPress) {
        super(x, y, WIDTH, HEIGHT, text, onPress);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtilsKt.blitk$default(context.method_51448(), TEXTURE, method_46426(), method_46427(), HEIGHT, WIDTH, null,
                isHovered(mouseX, mouseY) ? HEIGHT : 0, null, HEIGHT * 2, null, null, null, null, null, false, 0F,
                0x1FD40, null);
        RenderHelperKt.drawScaledText$default(context, LARGE_FONT, field_22756.method_27661().method_27692(class_124.field_1067),
                method_46426() + WIDTH / 2, method_46427() + 2, 0F, null, 0, 0xFFFFFF, true, true, null, null, 0x18E0,
                null);
    }

    public boolean isHovered(double mouseX, double mouseY) {
        return mouseX >= method_46426() && mouseX < method_46426() + WIDTH && mouseY >= method_46427()
                && mouseY < method_46427() + HEIGHT;
    }
}
