// Stand-in for Cobblemon's PC IconButton: a small button showing one icon.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class IconButton extends class_4185 {
    private final class_2960 texture;

    public IconButton(int x, int y, int width, int height, class_2960 texture, class_4241 onPress) {
        super(x, y, width, height, class_2561.method_43470(""), onPress);
        this.texture = texture;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtilsKt.blitk$default(context.method_51448(), texture, method_46426(), method_46427(), method_25364(),
                method_25368(), null, field_22762 ? method_25364() : 0, null, method_25364() * 2, null, null, null, null,
                null, false, 0F, 0x1FD40, null);
    }
}
