// Stand-in for Cobblemon's CookingPotScreen: a container screen with its own title label.
package com.cobblemon.mod.common.client.gui.cookingpot;

import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class CookingPotScreen extends class_465<class_1703> {
    private static final class_2960 BACKGROUND =
            class_2960.method_60655("cobblemon", "textures/gui/cooking/cooking_pot.png");

    public CookingPotScreen(class_1703 handler, class_2561 title) {
        super(handler, title);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(BACKGROUND, field_2776, field_2800, 0, 0, field_2792, field_2779, 256, 256);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 4210752, false);
    }
}
