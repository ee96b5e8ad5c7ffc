// Stand-in for Minecraft's Style: the bold flag and the font of a text; unset attributes are null.
package net.minecraft;

public final class class_2583 {
    public static final class_2960 field_24359 = class_2960.method_60656("default");
    public static final class_2583 field_24360 = new class_2583(null, null);

    private final Boolean bold;
    private final class_2960 font;

    private class_2583(Boolean bold, class_2960 font) {
        this.bold = bold;
        this.font = font;
    }

    public Boolean method_10984() {
        return bold;
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(bold, font);
    }

    public class_2583 method_27704(class_2960 font) {
        return new class_2583(bold, font);
    }

    public class_2583 method_27707(class_124 formatting) {
        return formatting == class_124.field_1067 ? method_10982(true) : this;
    }

    /** This style with its unset attributes taken from the parent. */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(bold != null ? bold : parent.bold, font != null ? font : parent.font);
    }
}
