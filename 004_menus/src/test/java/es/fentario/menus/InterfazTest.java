/*
 * Runs the /interfaz client command through the dispatcher that ClientCommandManager rebuilds, and
 * checks its answer, which packs end up selected and whether resources reload. Feedback goes to
 * dicho as one string per message, and each check takes the oldest message with remove(0). @Order
 * fixes the test order: the first test removes the command API entry and restores it in finally,
 * so the later tests see it again. The last test calls Interfaz.pack and Interfaz.posicion
 * directly.
 */
package es.fentario.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.fentario.menus.hud.JuegoHud;

import com.mojang.brigadier.CommandDispatcher;
import host.Cargador;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2960;
import net.minecraft.class_3279;
import net.minecraft.class_3283;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** /interfaz. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InterfazTest {
    private static final String FRESH = "file/Fresh-Moves-v3.1.zip";
    private static final class_2960 MIRA = class_2960.method_60655("sc_menus", "holograma/mira.txt");

    private final List<String> dicho = new ArrayList<>();
    /**
     * Each feedback text is appended to dicho; dicho is an instance field, so every test starts
     * with it empty.
     */
    private final FabricClientCommandSource fuente = t -> dicho.add(t.getString());

    @Test
    @Order(1)
    void sinLaApiDeComandosNoSeRegistraNada() throws Exception {
        // With this mod entry set to null, arranca must not register the interfaz node.
        Cargador.instancia().ponerMod("fabric-command-api-v2", null);
        try {
            new JuegoHud().arranca();
            assertNull(ClientCommandManager.rebuild().getRoot().getChild("interfaz"));
        } finally {
            Cargador.instancia().ponerMod("fabric-command-api-v2", "2.2.35+1.21.1");
        }
    }

    @Test
    @Order(2)
    void interfazDiceElEstadoYCambiaDePackConRecarga() throws Exception {
        JuegoHud juego = new JuegoHud().arranca();
        var mc = juego.mc;
        CommandDispatcher<FabricClientCommandSource> comandos = ClientCommandManager.rebuild();
        comandos.execute("interfaz holograma", fuente);
        // No pack with the Holograma description exists yet, so the command answers with an error.
        assertTrue(dicho.remove(0).startsWith("§cNo encuentro el pack de la interfaz Holograma"));

        // pack takes a folder name, a description and the files to include, and returns the id
        // that is expected in the selection below.
        String holo = juego.pack("Holo", "SC · Interfaz Holograma v2", "assets/sc_menus/holograma/mira.txt");
        juego.pack("Fresh-Moves-v3.1.zip", "Fresh Moves");
        juego.pack("x", "x");
        // The starting selection is FRESH then file/x, with no interface pack.
        juego.activa(FRESH, "file/x");
        comandos.execute("interfaz", fuente);
        assertTrue(dicho.remove(0).startsWith("§eInterfaz clásica activada."));

        var antes = mc.method_1478();
        comandos.execute("interfaz holograma", fuente);
        assertTrue(dicho.remove(0).startsWith("§bInterfaz Holograma activada."));
        // The Holograma pack goes in at index 0, ahead of FRESH, both in the repository selection
        // and in mc.field_1690.field_1887.
        assertEquals(List.of(holo, FRESH, "file/x"), mc.method_1520().method_29210());
        assertEquals(List.of(holo, FRESH, "file/x"), mc.field_1690.field_1887);
        // A new instance from method_1478 shows that a reload happened, and the reloaded resources
        // contain mira.txt.
        assertNotSame(antes, mc.method_1478());
        assertTrue(mc.method_1478().method_14486(MIRA).isPresent());

        // Already on: same answer, no second reload.
        var recargado = mc.method_1478();
        comandos.execute("interfaz holograma", fuente);
        assertTrue(dicho.remove(0).startsWith("§bInterfaz Holograma activada."));
        assertSame(recargado, mc.method_1478());

        comandos.execute("interfaz clasica", fuente);
        assertTrue(dicho.remove(0).startsWith("§eInterfaz clásica activada."));
        // clasica removes only the Holograma pack, and mira.txt goes away with it.
        assertEquals(List.of(FRESH, "file/x"), mc.method_1520().method_29210());
        assertFalse(mc.method_1478().method_14486(MIRA).isPresent());
    }

    @Test
    @Order(3)
    void elPackSeBuscaPorDescripcionYSeMeteBajoLosQueLoTapan() throws Exception {
        JuegoHud juego = new JuegoHud();
        juego.pack("Cobblemon Interface v1.6.0.zip", "Cobblemon Interface");
        // There is no arranca here: this is a bare repository over the pack folder, rescanned with
        // method_14445 after each new pack.
        class_3283 repo = new class_3283(new class_3279(juego.mc.method_1479()));
        repo.method_14445();
        assertEquals("file/Cobblemon Interface v1.6.0.zip", Interfaz.pack(repo));
        // Once a pack with the Holograma description exists, it wins over Cobblemon Interface, and
        // the leading space in the description still matches.
        juego.pack("Z", " SC · Interfaz Holograma");
        repo.method_14445();
        assertEquals("file/Z", Interfaz.pack(repo));

        // posicion returns the index of the first entry it must go under: FRESH at 1, and in the
        // second list the first of three SC-Pack or Cobblemon entries, also at 1. When nothing
        // matches it returns the list size, 2.
        assertEquals(1, Interfaz.posicion(List.of("a", FRESH, "b"), "i"));
        assertEquals(1, Interfaz.posicion(
                List.of("a", "file/SC-Pack 2", "file/Cobblemon 3D Poke Rods 1.0.zip", "file/SC-Pack 1"), "i"));
        assertEquals(2, Interfaz.posicion(List.of("a", "b"), "i"));
    }
}
