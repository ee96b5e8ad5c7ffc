// Stand-in for Minecraft's Mouse: the cursor position in window pixels.
package net.minecraft;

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
}
