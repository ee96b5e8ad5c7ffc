// Stand-in for Minecraft's SplashOverlay: the loading overlay shown during a resource reload.
package net.minecraft;

public class class_425 extends class_4071 {
}
