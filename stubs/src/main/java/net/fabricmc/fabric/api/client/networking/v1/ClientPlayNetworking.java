// Stand-in for Fabric API's ClientPlayNetworking: a payload is written by its registered codec onto the connection.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_634 connection = client == null ? null : client.method_1562();
        if (connection == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_9129 buf = new class_9129();
        // Encodes here and now, where Fabric hands the payload object to the connection.
        PayloadTypeRegistry.playC2S().encode(buf, payload);
        connection.sendPayload(payload.method_56479().id(), buf);
    }
}
