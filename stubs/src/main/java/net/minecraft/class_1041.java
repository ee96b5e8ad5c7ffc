// Stand-in for Minecraft's Window: a framebuffer size and a GUI scale; there is no real window.
package net.minecraft;

public class class_1041 {
    private int width;
    private int height;
    private double scaleFactor;
    private int scaledWidth;
    private int scaledHeight;

    public class_1041(int width, int height, double scaleFactor) {
        this.width = width;
        this.height = height;
        method_15997(scaleFactor);
    }

    /** Resizes the framebuffer, as the player dragging the window would. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        method_15997(scaleFactor);
    }

    public void method_15997(double scaleFactor) {
        this.scaleFactor = scaleFactor;
        int w = (int) (width / scaleFactor);
        int h = (int) (height / scaleFactor);
        this.scaledWidth = width / scaleFactor > w ? w + 1 : w;
        this.scaledHeight = height / scaleFactor > h ? h + 1 : h;
    }

    public long method_4490() {
        return 1L;
    }

    public double method_4495() {
        return scaleFactor;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }
}
