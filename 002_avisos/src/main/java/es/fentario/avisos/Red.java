package es.fentario.avisos;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Protocolo con el servidor. El cliente se identifica al unirse (sc:pack) y contesta al
 * handshake de login con sus mods de cliente (sc:mods).
 */
final class Red {

    /** C2S play: identificación de cliente SC. */
    record Pack(String texto) implements class_8710 {

        static final class_8710.class_9154<Pack> TIPO = new class_8710.class_9154<>(class_2960.method_60655("sc", "pack"));
        static final class_9139<class_2540, Pack> CODEC = class_9139.method_56437(
                (class_2540 buf, Pack p) -> buf.method_52983(p.texto().getBytes(StandardCharsets.UTF_8)),
                (class_2540 buf) -> {
                    byte[] b = new byte[buf.readableBytes()];
                    buf.method_52979(b);
                    return new Pack(new String(b, StandardCharsets.UTF_8));
                });

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TIPO;
        }
    }

    /** Login: handshake y respuesta con mods de cliente. */
    static final class_2960 MODS = class_2960.method_60655("sc", "mods");

    private Red() {}

    static void instalar() {
        PayloadTypeRegistry.playC2S().register(Pack.TIPO, Pack.CODEC);
        // AvisoServidor.enviar runs on every join.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, mc) -> AvisoServidor.enviar());
        // Responde al handshake con la lista de mods de cliente.
        ClientLoginNetworking.registerGlobalReceiver(MODS, (mc, handler, buf, callbacks) -> {
            class_2540 r = PacketByteBufs.create();
            // Same framing as sc:pack: raw UTF-8 bytes without a length prefix, in ModsCliente's
            // wire format.
            r.method_52983(ModsCliente.texto().getBytes(StandardCharsets.UTF_8));
            // Answered at once with an already-completed future.
            return CompletableFuture.completedFuture(r);
        });
    }

    /** Envía sc:pack desde el hilo del cliente. Hilo cualquiera. */
    static void enviar(String texto) {
        class_310 mc = class_310.method_1551();
        // Hops to the client thread whatever thread calls enviar.
        mc.execute(() -> {
            try {
                // Without a connection the text is dropped, not queued.
                if (mc.method_1562() != null) { // solo si hay conexión
                    ClientPlayNetworking.send(new Pack(texto));
                }
            } catch (Throwable t) {
                SCAvisos.LOG.debug("[SC Avisos] sc:pack not sent", t);
            }
        });
    }
}
