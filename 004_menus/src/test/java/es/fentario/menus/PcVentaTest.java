/*
 * Exercises sell mode on a PC opened through PcEntorno. The Sell button turns marking on, clicks
 * on box slots mark Pokémon, and a second press sends one command naming them. PcFiltros.marcando
 * and marcados are static and outlive a screen, and a send blocks the next one for a second.
 * Selling is offered only when the connection knows the stspcvender command or the
 * sc.pcvender.prueba property is set, and only on a PC opened with a null configuration.
 */
package es.fentario.menus;

import static es.fentario.menus.PcAMedidaTest.FONDO;
import static es.fentario.menus.PcAMedidaTest.LAYOUT;
import static es.fentario.menus.PcEntorno.X0;
import static es.fentario.menus.PcEntorno.Y0;
import static es.fentario.menus.PcEntorno.de;
import static es.fentario.menus.PcEntorno.layout;
import static es.fentario.menus.PcEntorno.uno;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.PCGUIConfiguration;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;
import java.util.zip.CRC32;

import net.minecraft.class_1109;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_634;
import net.minecraft.class_746;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Sell mode, marking Pokémon of the PC and sending the sale command. A sale holds the next one back for a
 * second of the session, so the job's test runs first and the rules' test waits that second. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class PcVentaTest {
    @TempDir Path carpeta;

    /**
     * This is the Sell button's spot. Button 0 starts marking or sends, and button 1 cancels.
     */
    private static void vender(PcEntorno e, int boton) {
        e.clic(X0 + 270, Y0 + 180, boton);
    }

    @Test
    void conUnServidorQueVendeSeMarcanPokemonYSeEnviaLaVenta() {
        PcEntorno e = new PcEntorno(carpeta, FONDO, "", LAYOUT, layout());
        class_634 red = new class_634();
        // Registering the stspcvender literal in the connection's command tree is what lets the
        // client see a server that sells.
        red.method_2886().register(LiteralArgumentBuilder.literal("stspcvender"));
        e.mc.setConnection(red);
        Pokemon a = e.pon(0, 0, "pikachu");
        a.shiny = true;
        Pokemon b = e.pon(0, 1, "eevee");
        e.abre();
        vender(e, 0);
        // Slots 0 and 1 of box 0 sit 25 px apart, and marking both makes the label read (2).
        e.clic(X0 + 97, Y0 + 43);
        e.clic(X0 + 122, Y0 + 43);
        List<class_332.Draw> d = e.fotograma();
        uno(d, "text", "(2)");
        // Marked slots framed, the protected (shiny) one in red.
        assertEquals(List.of(List.of(X0 + 92f, Y0 + 38f, 0xFFE8475C), List.of(X0 + 117f, Y0 + 38f, 0xFFF5C842)),
                de(d, "outline", "").stream().map(o -> List.of(o.x(), o.y(), o.colour())).toList());

        // The second press sends the command: a CRC32 of the marked UUIDs joined by a comma, as 8
        // hex digits, then box:slot pairs. Marking then ends with the set emptied.
        vender(e, 0);
        CRC32 crc = new CRC32();
        crc.update((a.uuid + "," + b.uuid).getBytes());
        assertEquals(List.of(String.format("sts menu pcvender %08x 0:0,0:1", crc.getValue())), red.sentCommands());
        assertTrue(!PcFiltros.marcando && PcFiltros.marcados.isEmpty());
    }

    @Test
    void laVentaSoloSeOfreceSiElServidorVendeTopaEn30NoSeRepiteEnUnSegundoYElClicDerechoLaCancela()
            throws InterruptedException {
        // Waits out the one-second hold left by the send in the first test, which runs earlier
        // because its name sorts first.
        Thread.sleep(1000);
        PcEntorno e = new PcEntorno(carpeta, FONDO, "", LAYOUT, layout());
        class_634 red = new class_634();
        // This connection has no stspcvender, and the player receives the action-bar refusal.
        e.mc.setConnection(red);
        e.mc.field_1724 = new class_746();
        for (int i = 0; i < 30; i++) {
            e.pon(0, i, "p" + i);
        }
        e.pon(1, 0, "otro");
        e.abre();
        // Without the command there is no Vender button.
        assertTrue(de(e.fotograma(), "text", "Vender").isEmpty());
        // The property turns selling on only for this block. It is cleared in finally, and the
        // last assertion checks that selling is off again.
        System.setProperty("sc.pcvender.prueba", "true");
        try {
            vender(e, 0);
            for (int i = 0; i < 30; i++) {
                // Slots run 6 to a row, 25 px apart, so slot i is at column i % 6, row i / 6. For
                // example, slot 29 lands at (X0 + 97 + 125, Y0 + 43 + 100).
                e.clic(X0 + 97 + 25 * (i % 6), Y0 + 43 + 25 * (i / 6));
            }
            e.clic(X0 + 224, Y0 + 20); // next box
            // A 31st mark, in box 1, is refused with a sound and the action-bar message, so
            // marcados stays at 30.
            e.clic(X0 + 97, Y0 + 43); // a 31st: refused
            assertEquals(30, PcFiltros.marcados.size());
            List<?> sonidos = e.mc.method_1483().played();
            assertEquals(class_3417.field_15008.method_14833(), ((class_1109) sonidos.get(sonidos.size() - 1)).method_4775());
            assertEquals("§cPuedes vender hasta 30 Pokémon de una vez.", e.mc.field_1724.actionBar().getString());
            vender(e, 0);
            // The sent command ends with all 30 slots, 0:0 through 0:29.
            assertTrue(red.sentCommands().get(0).endsWith(" 0:" + String.join(",0:",
                    IntStream.range(0, 30).mapToObj(String::valueOf).toList())));

            // Marking again right after the send: the press within the second sends nothing, so
            // there is still one command and one mark.
            vender(e, 0);
            e.clic(X0 + 97, Y0 + 43);
            vender(e, 0); // within the second: not sent again
            assertEquals(List.of(1, 1), List.of(red.sentCommands().size(), PcFiltros.marcados.size()));
            // A right click cancels: marking stops and the marks are dropped.
            vender(e, 1);
            assertTrue(!PcFiltros.marcando && PcFiltros.marcados.isEmpty());

            // A PC built with a non-null configuration offers no Sell button, even with the
            // property set.
            e.abre(new PCGUI(e.pc, new PCGUIConfiguration(new Object()))); // a PC that picks for something else
            assertTrue(de(e.fotograma(), "text", "Vender").isEmpty());
        } finally {
            System.clearProperty("sc.pcvender.prueba");
        }
        assertFalse(PcFiltros.servidorVende());
    }
}
