// Stand-in for Cobblemon's DialogueTimerWidget: the bar that shows how long a dialogue waits, filled in orange.
package com.cobblemon.mod.common.client.gui.dialogue.widgets;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4068;

public class DialogueTimerWidget implements class_4068 {
    private static final class_2960 BAR =
            class_2960.method_60655("cobblemon", "textures/gui/dialogue/dialogue_timer_bar.png");

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final float progress;

    public DialogueTimerWidget(int x, int y, int width, int height, float progress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.progress = progress;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
        context.method_25290(BAR, x, y, 0, 0, width, height, width, height * 2);
        float filled = Math.min(progress, 1.0f);
        context.method_51422(1.0f, 208f / 255f, 64f / 255f, 1.0f);
        context.method_25290(BAR, x, y, 0, height, Math.round(width * filled), height, width, height * 2);
        context.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
