// Stand-in for Minecraft's ModelElementRotation: the turn of a block model element, in degrees.
package net.minecraft;

public record class_789(float comp_1120) {
}
