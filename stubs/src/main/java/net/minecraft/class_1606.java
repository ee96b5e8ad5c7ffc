// Stand-in for Minecraft's ShulkerEntity.
package net.minecraft;

public class class_1606 extends class_1309 {
    public class_1606(class_1937 world) {
        super(world);
    }
}
