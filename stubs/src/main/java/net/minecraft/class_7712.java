// Stand-in for Minecraft's DataConfiguration.
package net.minecraft;

public class class_7712 {
    public static final class_7712 field_40260 = new class_7712();
}
