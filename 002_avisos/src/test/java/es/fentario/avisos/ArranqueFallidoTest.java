/*
 * Registers another payload type on sc:pack before the mod starts, so one start-up step fails; the
 * test checks the logged warning and that the sc:mods login query stays unanswered afterwards.
 */
package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import org.junit.jupiter.api.Test;

/** A step that fails at start-up logs "Disabled" and the steps after it stay off. */
class ArranqueFallidoTest {

    /** Another mod's payload already holds sc:pack. */
    record Otro() implements class_8710 {
        /**
         * Same id as the channel the mod uses for its pack state, so the id is already taken when
         * the mod registers it.
         */
        static final class_8710.class_9154<Otro> TIPO = new class_8710.class_9154<>(class_2960.method_60654("sc:pack"));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TIPO;
        }
    }

    @Test
    void unFalloDejaElRestoApagado() throws Exception {
        // Must run before arrancar, because the clash has to exist when the client entrypoints
        // run.
        PayloadTypeRegistry.playC2S().register(Otro.TIPO, class_9139.method_56437((class_2540 b, Otro o) -> { }, b -> new Otro()));
        Anfitrion.arrancar();
        assertTrue(Anfitrion.LOG.stream().anyMatch(l -> l.startsWith("WARN [SC Avisos] Disabled: java.lang.IllegalArgumentException")),
                Anfitrion.LOG.toString());
        // A null future means no handler for sc:mods was registered, because a step after the
        // failing one never ran.
        assertNull(ClientLoginNetworking.query(Anfitrion.mc, class_2960.method_60654("sc:mods"), new class_2540()));
    }
}
