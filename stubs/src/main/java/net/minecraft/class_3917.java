// Stand-in for Minecraft's ScreenHandlerType: the kind of a container, registered by id.
package net.minecraft;

public class class_3917<T extends class_1703> {
}
