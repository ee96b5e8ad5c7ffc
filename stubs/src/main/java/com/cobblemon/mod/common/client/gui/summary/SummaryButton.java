// Stand-in for Cobblemon's SummaryButton: a button drawn at its own float position.
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;

public class SummaryButton extends class_339 {
    private float buttonX;
    private float buttonY;
    private final class_2960 resource;

    public SummaryButton(float buttonX, float buttonY, int width, int height, class_2960 resource) {
        super((int) buttonX, (int) buttonY, width, height, class_2561.method_43470(""));
        this.buttonX = buttonX;
        this.buttonY = buttonY;
        this.resource = resource;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtilsKt.blitk$default(context.method_51448(), resource, buttonX, buttonY, method_25364(), method_25368(), null,
                null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
    }
}
