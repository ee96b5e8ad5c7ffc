// Stand-in for Minecraft's Toast: a message shown in the corner of the screen.
package net.minecraft;

public interface class_368 {
}
