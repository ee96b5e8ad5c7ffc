// Stand-in for Minecraft's RenderTickCounter: how far the frame is between two ticks.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
