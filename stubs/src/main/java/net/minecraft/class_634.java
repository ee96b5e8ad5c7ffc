// Stand-in for Minecraft's ClientPlayNetworkHandler: the connection to the server, which keeps the payloads sent on it
// (it is also the packet sender handed to join listeners).
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_634 implements PacketSender {
    private final List<Sent> sent = new CopyOnWriteArrayList<>();

    /** A payload as it went out: its channel and the bytes its codec wrote. */
    public record Sent(class_2960 channel, byte[] body) {
    }

    public void sendPayload(class_2960 channel, class_2540 buf) {
        byte[] body = new byte[buf.readableBytes()];
        buf.method_52979(body);
        sent.add(new Sent(channel, body));
    }

    public List<Sent> sent() {
        return List.copyOf(sent);
    }
}
