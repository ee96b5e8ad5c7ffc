// Stand-in for Minecraft's BooleanBiFunction: how two shapes combine, cell by cell.
package net.minecraft;

@FunctionalInterface
public interface class_247 {
    /** Or. */
    class_247 field_1366 = (a, b) -> a || b;
    /** Not same. */
    class_247 field_16892 = (a, b) -> a != b;

    boolean apply(boolean a, boolean b);
}
