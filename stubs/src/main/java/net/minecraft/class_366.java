// Stand-in for Minecraft's RecipeToast: "new recipes unlocked".
package net.minecraft;

public class class_366 implements class_368 {
    private static final class_2960 TEXTURE = class_2960.method_60656("toast/recipe");
    private static final class_2561 TITLE = class_2561.method_43471("recipe.toast.title");
    private static final class_2561 DESCRIPTION = class_2561.method_43471("recipe.toast.description");

    @Override
    public class_368.class_369 method_1986(class_332 context, class_374 manager, long startTime) {
        context.method_52706(TEXTURE, 0, 0, method_29049(), method_29050());
        class_327 font = manager.method_1995().field_1772;
        context.method_51439(font, TITLE, 30, 7, -11534256, false);
        context.method_51439(font, DESCRIPTION, 30, 18, -16777216, false);
        // No recipe icons and a fixed 5000 ms; Minecraft draws the icons and scales the time by
        // its notification setting.
        return startTime >= 5000L ? class_368.class_369.field_2209 : class_368.class_369.field_2210;
    }
}
