// Stand-in for Minecraft's SystemToast: a toast of a kind with a title and a description.
package net.minecraft;

public record class_370(class_370.class_9037 type, class_2561 title, class_2561 description) implements class_368 {
    private static final class_2960 TEXTURE = class_2960.method_60656("toast/system");

    public static class_370 method_29047(class_310 client, class_9037 type, class_2561 title, class_2561 description) {
        return new class_370(type, title, description);
    }

    @Override
    public class_368.class_369 method_1986(class_332 context, class_374 manager, long startTime) {
        context.method_52706(TEXTURE, 0, 0, method_29049(), method_29050());
        class_327 font = manager.method_1995().field_1772;
        context.method_51439(font, title, 18, 7, -256, false);
        context.method_51439(font, description, 18, 18, -1, false);
        // A fixed 5000 ms and one unwrapped line; Minecraft wraps the description to fit and
        // scales the time by its notification setting.
        return startTime >= 5000L ? class_368.class_369.field_2209 : class_368.class_369.field_2210;
    }

    @Override
    public String toString() {
        return title.getString() + ": " + description.getString();
    }

    /** Stand-in for the toast's kind. */
    public static final class class_9037 {
        public static final class_9037 field_47588 = new class_9037();
    }
}
