// Stand-in for Minecraft's Mouse: the cursor position in window pixels, and the button and wheel events it hands on.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private double x;
    private double y;

    /** Moves the cursor, as the window's cursor callback would. */
    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    /** A button event from the window: a press is a click on the open screen at the cursor, in GUI pixels. */
    public void method_1601(long window, int button, int action, int mods) {
        GLFW.mouseButton(button, action);
        class_437 screen = class_310.method_1551().field_1755;
        if (action == GLFW.GLFW_PRESS && screen != null) {
            screen.method_25402(guiX(), guiY(), button);
        }
    }

    /** A wheel event from the window: scrolls the open screen at the cursor. */
    public void method_1598(long window, double horizontal, double vertical) {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null) {
            screen.method_25401(guiX(), guiY(), horizontal, vertical);
        }
    }

    /** The cursor in GUI pixels. */
    double guiX() {
        class_1041 window = class_310.method_1551().method_22683();
        return x * window.method_4486() / window.method_4480();
    }

    double guiY() {
        class_1041 window = class_310.method_1551().method_22683();
        return y * window.method_4502() / window.method_4507();
    }
}
