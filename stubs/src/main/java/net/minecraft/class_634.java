// Stand-in for Minecraft's ClientPlayNetworkHandler: the connection to the server, which keeps what is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    /** The chat commands sent, without their slash, in order. */
    public final List<String> commands = new ArrayList<>();

    public void method_45730(String command) {
        commands.add(command);
    }
}
