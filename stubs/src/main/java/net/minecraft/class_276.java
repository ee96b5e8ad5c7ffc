// Stand-in for Minecraft's Framebuffer: its size only (nothing is drawn).
package net.minecraft;

public class class_276 {
    public final int width;
    public final int height;

    public class_276(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
