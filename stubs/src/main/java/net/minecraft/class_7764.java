// Stand-in for Minecraft's SpriteContents: the image a sprite shows, by id.
package net.minecraft;

public record class_7764(class_2960 method_45816) {
}
