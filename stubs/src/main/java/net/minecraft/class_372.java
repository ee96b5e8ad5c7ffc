// Stand-in for Minecraft's TutorialToast: a hint with a title and a description.
package net.minecraft;

public class class_372 implements class_368 {
    private static final class_2960 TEXTURE = class_2960.method_60656("toast/tutorial");

    private final class_2561 title;
    private final class_2561 description;

    public class_372(class_2561 title, class_2561 description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public class_368.class_369 method_1986(class_332 context, class_374 manager, long startTime) {
        // Draws no icon or progress bar; Minecraft's tutorial toast draws its kind's icon and can
        // show progress.
        context.method_52706(TEXTURE, 0, 0, method_29049(), method_29050());
        class_327 font = manager.method_1995().field_1772;
        context.method_51439(font, title, 30, 7, -11534256, false);
        context.method_51439(font, description, 30, 18, -16777216, false);
        return startTime >= 5000L ? class_368.class_369.field_2209 : class_368.class_369.field_2210;
    }
}
