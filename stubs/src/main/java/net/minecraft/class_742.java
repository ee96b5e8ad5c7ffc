// Stand-in for Minecraft's AbstractClientPlayerEntity: a player as the client sees it, with its skin model.
package net.minecraft;

public class class_742 extends class_1657 {
    /** Whether the skin uses the slim arm model. */
    public boolean slim;

    public class_742(class_638 world) {
        super(world);
    }
}
