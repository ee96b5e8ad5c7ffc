// Stand-in for the shulker preview mod's FakeShulkerScreen: a box's contents with the box's name as the title.
package io.github.kgriff0n.screen;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class FakeShulkerScreen extends class_437 {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/shulker_box.png");

    public FakeShulkerScreen(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        int x = (field_22789 - 176) / 2;
        int y = (field_22790 - 166) / 2;
        context.method_25290(TEXTURE, x, y, 0, 0, 176, 166, 256, 256);
        context.method_51439(field_22793, field_22785, x + 8, y + 6, 4210752, false);
    }
}
