/*
 * Checks that NombreInventario drops the label of an entity shown in the inventory screen but
 * keeps it when the same entity is rendered on its own. The entity is named Ash and the inventory
 * is opened through PruebaPantallas. Label draws are then looked for in each recording.
 */
package es.fentario.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_490;

import org.junit.jupiter.api.Test;

/** No name tag on the entity drawn inside the inventory; name tags elsewhere stay. */
class NombreInventarioTest {

    @Test
    void sinEtiquetaEnElInventario() {
        PruebaPantallas p = new PruebaPantallas().recarga();
        class_1309 jugador = new class_1309();
        jugador.method_5665(class_2561.method_43470("Ash"));
        List<class_332.Draw> d = p.abre(new class_490(new class_1703(null, 0), jugador), 0, 0);
        assertTrue(d.stream().noneMatch(x -> x.kind().equals("label")));
        // The flag reads false once the inventory frame ends, before the render below.
        assertFalse(NombreInventario.dibujandoModelo);

        // The same entity drawn in the world keeps its name tag.
        List<class_332.Draw> mundo = class_332.startRecording();
        // Draws the label through method_3926 of the renderer returned by method_3953, outside any
        // screen, using the entity's method_5476 text.
        p.mc.method_1561().method_3953(jugador).method_3926(jugador, jugador.method_5476(), new class_4587(),
                p.mc.method_22940().method_23000(), 15728880, 0F);
        class_332.stopRecording();
        assertEquals(List.of("Ash"), mundo.stream().filter(x -> x.kind().equals("label")).map(class_332.Draw::text).toList());
    }
}
