// Stand-in for Minecraft's DataComponentTypes.
package net.minecraft;

/**
 * Holds only two component types.
 */
public final class class_9334 {
    public static final class_9331<class_9280> field_49637 = new class_9331<>("minecraft:custom_model_data");
    public static final class_9331<class_9282> field_49644 = new class_9331<>("minecraft:dyed_color");

    private class_9334() {
    }
}
