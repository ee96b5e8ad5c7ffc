// Stand-in for Minecraft's Formatting: the formatting codes the mods use.
package net.minecraft;

public enum class_124 {
    field_1067
}
