// Stand-in for Minecraft's ClientPlayNetworkHandler: the connection to the server; it remembers the commands and the
// payloads sent (it is also the packet sender handed to join listeners), and the stand-in server prints the chat it is sent.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_634 implements PacketSender {
    private final CommandDispatcher<class_2172> commands = new CommandDispatcher<>();
    private final List<String> sent = new ArrayList<>();
    private final List<Payload> payloads = new CopyOnWriteArrayList<>();

    /** A payload as it went out: its channel and the bytes its codec wrote. */
    public record Payload(class_2960 channel, byte[] body) {
    }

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

    /** The server's greeting on joining it: the client plays on this connection, as a player in a new world. */
    public void method_11120(class_2678 packet) {
        class_310 client = class_310.method_1551();
        class_638 world = new class_638();
        class_746 player = new class_746(world, this);
        world.entities.add(player);
        client.field_1687 = world;
        client.field_1724 = player;
        client.field_1719 = player;
        client.setConnection(this);
    }

    /** The commands sent to the server so far, oldest first. */
    public List<String> sentCommands() {
        return sent;
    }

    public void sendPayload(class_2960 channel, class_2540 buf) {
        byte[] body = new byte[buf.readableBytes()];
        buf.method_52979(body);
        payloads.add(new Payload(channel, body));
    }

    /** The payloads sent to the server so far, oldest first. */
    public List<Payload> sentPayloads() {
        return List.copyOf(payloads);
    }
}
