// Stand-in for Minecraft's Difficulty.
package net.minecraft;

public enum class_1267 {
    field_5801
}
