// Stand-in for Minecraft's VertexFormats.
package net.minecraft;

public final class class_290 {
    public static final class_293 field_20888 = new class_293();

    private class_290() {
    }
}
