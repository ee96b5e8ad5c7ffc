// Stand-in for Minecraft's GameJoinS2CPacket: the server's greeting on joining it.
package net.minecraft;

public class class_2678 {
}
