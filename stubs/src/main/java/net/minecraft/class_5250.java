// Stand-in for Minecraft's MutableText: a string with a style.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** Fills the attributes this text's style leaves unset from the given style. */
    public class_5250 method_27696(class_2583 parent) {
        this.style = style.method_27702(parent);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> change) {
        this.style = change.apply(style);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.style = style.method_27707(formatting);
        return this;
    }

    @Override
    public String toString() {
        // Gives just the string, unlike Minecraft's, which also lists the content, style and
        // siblings.
        return text;
    }
}
