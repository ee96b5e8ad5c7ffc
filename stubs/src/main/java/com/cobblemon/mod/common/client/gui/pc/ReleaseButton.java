// Stand-in for Cobblemon's ReleaseButton: asks to release the selected Pokémon.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class ReleaseButton extends class_4185 {
    private static final int WIDTH = 58;
    private static final int HEIGHT = 16;
    private static final class_2960 TEXTURE = class_2960.method_60655("cobblemon", "textures/gui/pc/pc_release_button.png");

    public ReleaseButton(int x, int y, class_4241 onPress) {
        super(x, y, WIDTH, HEIGHT, class_2561.method_43471("cobblemon.ui.pc.release"), onPress);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtilsKt.blitk$default(context.method_51448(), TEXTURE, method_46426(), method_46427(), HEIGHT, WIDTH, null,
                field_22762 ? HEIGHT : 0, null, HEIGHT * 2, null, null, null, null, null, false, 0F, 0x1FD40, null);
    }
}
