// Stand-in for Minecraft's AdvancementsScreen: the window frame and its title.
package net.minecraft;

public class class_457 extends class_437 {
    private static final class_2960 WINDOW = class_2960.method_60656("textures/gui/advancements/window.png");
    private static final class_2561 TITLE = class_2561.method_43471("gui.advancements");

    public class_457() {
        super(TITLE);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws only the frame and title; Minecraft also draws the tabs, the advancement tree and
        // tooltips.
        super.method_25394(context, mouseX, mouseY, delta);
        method_2334(context, (field_22789 - 252) / 2, (field_22790 - 140) / 2);
    }

    public void method_2334(class_332 context, int x, int y) {
        context.method_25290(WINDOW, x, y, 0, 0, 252, 140, 256, 256);
        context.method_51439(field_22793, TITLE, x + 8, y + 6, 4210752, false);
    }
}
