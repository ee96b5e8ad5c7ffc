// Stand-in for Minecraft's SystemToast: a toast of a kind with a title and a description, kept as given.
package net.minecraft;

public record class_370(class_370.class_9037 type, class_2561 title, class_2561 description) implements class_368 {
    public static class_370 method_29047(class_310 client, class_9037 type, class_2561 title, class_2561 description) {
        return new class_370(type, title, description);
    }

    /** Stand-in for the toast's kind. */
    public static final class class_9037 {
        public static final class_9037 field_47588 = new class_9037();
    }
}
