// Stand-in for Minecraft's DimensionOptionsRegistryHolder: the dimensions of a new world.
package net.minecraft;

public class class_7723 {
}
