// Stand-in for Minecraft's VoxelShapes: the empty shape, and shapes combined cell by cell.
package net.minecraft;

public final class class_259 {
    private class_259() {
    }

    public static class_265 method_1073() {
        return class_265.EMPTY;
    }

    /** The two shapes combined by the function, in their simplest form. */
    public static class_265 method_1082(class_265 first, class_265 second, class_247 function) {
        return class_265.combine(first, second, function);
    }

    /** Whether the function holds for some point of space. */
    public static boolean method_1074(class_265 first, class_265 second, class_247 function) {
        return !class_265.combine(first, second, function).isEmpty();
    }
}
