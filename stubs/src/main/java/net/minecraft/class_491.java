// Stand-in for Minecraft's HorseScreen.
package net.minecraft;

public class class_491 extends class_465<class_1703> {
    public class_491(class_1703 handler, class_2561 title) {
        super(handler, title);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Only the background is drawn; Minecraft's also draws the horse model.
        context.method_25290(class_2960.method_60656("textures/gui/container/horse.png"), field_2776, field_2800, 0, 0,
                field_2792, field_2779, 256, 256);
    }
}
