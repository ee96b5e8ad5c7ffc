// Stand-in for Minecraft's GameMenuScreen: the pause menu with its title and buttons.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43471("menu.game"));
    }

    @Override
    protected void method_25426() {
        method_37063(new class_7842(0, 40, field_22789, 9, field_22785));
        method_37063(new class_4185(field_22789 / 2 - 102, field_22790 / 4 + 8, 204, 20,
                class_2561.method_43471("menu.returnToGame"), b -> class_310.method_1551().method_1507(null)));
    }
}
