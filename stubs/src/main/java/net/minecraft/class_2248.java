// Stand-in for Minecraft's Block; only its box shape helper is used.
package net.minecraft;

public class class_2248 {
    /** A box given in 1/16 block. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_265.box(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }
}
