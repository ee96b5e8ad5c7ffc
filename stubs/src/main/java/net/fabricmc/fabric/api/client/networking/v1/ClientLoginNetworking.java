// Stand-in for Fabric API's ClientLoginNetworking: one receiver per channel answers the server's login queries.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_635;

public final class ClientLoginNetworking {
    private static final Map<class_2960, LoginQueryRequestHandler> RECEIVERS = new ConcurrentHashMap<>();

    private ClientLoginNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, LoginQueryRequestHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** A login query from the server on a channel: its receiver's answer, or null when none listens (not understood). */
    public static CompletableFuture<class_2540> query(class_310 client, class_2960 channel, class_2540 buf) {
        LoginQueryRequestHandler handler = RECEIVERS.get(channel);
        return handler == null ? null : handler.receive(client, new class_635(), buf, callback -> { });
    }

    @FunctionalInterface
    public interface LoginQueryRequestHandler {
        CompletableFuture<class_2540> receive(class_310 client, class_635 handler, class_2540 buf, Consumer<Runnable> callbacksConsumer);
    }
}
