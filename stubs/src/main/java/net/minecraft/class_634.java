// Stand-in for Minecraft's ClientPlayNetworkHandler: the connection to the server; it remembers the commands sent, and
// the stand-in server prints what it is sent from chat.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.List;

public class class_634 {
    private final CommandDispatcher<class_2172> commands = new CommandDispatcher<>();
    private final List<String> sent = new ArrayList<>();

    /** The server's command tree, as the server sent it. */
    public CommandDispatcher<class_2172> method_2886() {
        return commands;
    }

    /** Sends a chat message. */
    public void method_45729(String message) {
        System.out.println("[server] " + message);
    }

    /** Sends a command typed in chat, without its slash. */
    public void method_45730(String command) {
        sent.add(command);
        System.out.println("[server] /" + command);
    }

    /** Sends a command that needs no signature; false when it would need one. */
    public boolean method_45731(String command) {
        sent.add(command);
        return true;
    }

    /** The server's greeting on joining it. */
    public void method_11120(class_2678 packet) {
    }

    /** The commands sent to the server so far, oldest first. */
    public List<String> sentCommands() {
        return sent;
    }
}
