// Stand-in for Cobblemon's TMMachineScreen: the TM machine, a container screen drawn with Cobblemon's art.
package com.cobblemon.mod.common.client.gui.tmmachine;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class TMMachineScreen extends class_465<class_1703> {
    public static final int BASE_WIDTH = 136;
    public static final int BASE_HEIGHT = 218;

    public TMMachineScreen(class_1703 handler, class_2561 title) {
        super(handler, title);
        this.field_2792 = BASE_WIDTH;
        this.field_2779 = BASE_HEIGHT;
    }

    private static class_2960 texture(String name) {
        return class_2960.method_60655("cobblemon", "textures/gui/tmmachine/" + name + ".png");
    }

    @Override
    protected void method_25426() {
        // This stub adds no widgets, unlike Cobblemon's screen, which shows a move list, search
        // box, type filter and party slots.
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtilsKt.blitk$default(context.method_51448(), texture("base"), field_2776, field_2800, BASE_HEIGHT, BASE_WIDTH,
                null, null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(context.method_51448(), texture("move_slot"), field_2776 + 6, field_2800 + 30, 24, 124,
                null, null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    }

    // Stand-in for TMMachineScreen.MoveDescriptionWidget (nothing is drawn here).
    public static class MoveDescriptionWidget {
        public static class TextSlot {
        }
    }
}
