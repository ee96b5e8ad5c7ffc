/*
 * Drives vanilla render paths and the team lookup with the mod loaded and checks what the mod's
 * mixins change. One catalog and local player serve every test. Each render goes through
 * Juego.dibujar or the renderer's own method into fresh buffers, and the buffers' layers and
 * vertex colours are the evidence. The tests cover hidden rider displays, skipped or flat vanilla
 * armour, the Punchy arm, an invisible shulker's head, and the team a Pokémon reports.
 */
package es.fentario.armor3d;

import static es.fentario.armor3d.Juego.MC;
import static es.fentario.armor3d.Juego.pieza;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1321;
import net.minecraft.class_1606;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_268;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_8113;
import net.minecraft.class_9282;
import net.minecraft.class_9334;
import net.minecraft.class_944;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import punchy.client.render.PunchyArmRenderer;

/** The mod's mixins on the vanilla render paths and the tameable entity's team. */
class MixinsTest {
    private static final String FLAT = "armor_cutout_no_cull[sc:textures/x.png]";
    private static final String LEATHER = "armor_cutout_no_cull[minecraft:textures/models/armor/leather_layer_";

    @BeforeAll
    static void catalogo() {
        // Entries 2002 and 2005 differ only in hide_vanilla. 2004 adds a flat texture, and 3001 is
        // the rider entry.
        Juego.pack("mixins", """
                {"pieces":{
                  "minecraft:leather_chestplate#2002":{"parts":{"BODY":"sc:item/a"}},
                  "minecraft:leather_chestplate#2004":{"flat":"sc:textures/x.png","parts":{"BODY":"sc:item/a"}},
                  "minecraft:leather_chestplate#2005":{"hide_vanilla":false,"parts":{"BODY":"sc:item/a"}},
                  "minecraft:heart_of_the_sea#3001":{"rider":true,"parts":{"HEAD":"sc:item/a"}}}}""", "sc:item/a");
        Juego.recargar("mixins");
        Juego.jugador();
    }

    /** The armour layers drawn, each with the colours of its vertices. */
    private static List<String> armadura(class_4597.class_4598 buffers) {
        // Keeps only layers whose name starts with "armor" and lists each one's distinct vertex
        // colours in hex.
        return buffers.buffers.values().stream().filter(v -> v.layer.toString().startsWith("armor"))
                .map(v -> v.layer + " " + v.vertices.stream().map(x -> Integer.toHexString(x.colour)).distinct().toList()).toList();
    }

    private static class_1799 rojo(class_1799 stack) {
        stack.method_57379(class_9334.field_49644, new class_9282(0xFF0000, false));
        return stack;
    }

    private static boolean visible(class_1297 vehicle, class_1799 item) {
        class_8113.class_8122 display = new class_8113.class_8122(MC.field_1687, item);
        if (vehicle != null) {
            display.method_5873(vehicle, true);
        }
        // A display counts as visible when drawing it opened at least one buffer.
        return !Juego.dibujar(display, 0, 0, 0, 0).buffers.isEmpty();
    }

    @Test
    void losDisplaysQueMontanAlJugadorSeOcultan() {
        class_1799 rider = pieza(class_1802.field_8207, 3001);
        class_1799 plain = new class_1799(class_1802.field_8207);
        class_742 other = Juego.otro();
        // A rider piece on another player is hidden because the 3D layer draws it instead. An
        // unmounted rider piece or a plain stack stays visible.
        assertFalse(visible(other, rider), "the 3D layer draws it");
        assertTrue(visible(other, plain));
        assertTrue(visible(null, rider));
        other.invisible = true;
        // An invisible player gets no 3D layer, so its rider display must draw normally.
        assertTrue(visible(other, rider), "the 3D layer draws nothing for an invisible player");
        // In first person even a plain display mounted on the local player is hidden. In the
        // perspective set next it is drawn.
        MC.field_1690.method_31043(class_5498.field_26664);
        assertFalse(visible(MC.field_1724, plain), "own display in first person");
        MC.field_1690.method_31043(class_5498.field_26666);
        assertTrue(visible(MC.field_1724, plain));
    }

    @Test
    void laArmaduraVanillaSeSaltaOSeDibujaPlana() {
        class_742 player = Juego.otro();
        player.method_5673(class_1304.field_6174, pieza(class_1802.field_8577, 2002));
        player.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8570));
        // With 2002 on the field_6174 slot, only the field_6172 leather layer 2 remains, in white.
        assertEquals(List.of(LEATHER + "2.png] [ffffffff]"), armadura(Juego.dibujar(player, 0, 0, 0, 0)));

        player.method_5673(class_1304.field_6174, pieza(class_1802.field_8577, 2005));
        // hide_vanilla false keeps the vanilla leather layer 1 for the 2005 chest piece.
        assertEquals(LEATHER + "1.png] [ffffffff]", armadura(Juego.dibujar(player, 0, 0, 0, 0)).get(0));

        player.method_5673(class_1304.field_6174, rojo(pieza(class_1802.field_8577, 2004)));
        player.invisible = true;
        // A flat piece is drawn with its own texture in white even though the stack is dyed red
        // and the player is invisible.
        assertEquals(FLAT + " [ffffffff]", armadura(Juego.dibujar(player, 0, 0, 0, 0)).get(0));
    }

    @Test
    void elBrazoDePunchyLlevaLaTexturaPlana() {
        class_742 player = Juego.otro();
        List<String> drawn = new java.util.ArrayList<>();
        for (class_1799 chest : List.of(rojo(pieza(class_1802.field_8577, 2004)), rojo(new class_1799(class_1802.field_8577)))) {
            player.method_5673(class_1304.field_6174, chest);
            class_4597.class_4598 buffers = new class_4597.class_4598();
            PunchyArmRenderer.renderArmArmor(new class_591<>(false), player, class_1306.field_6183, new class_4587(), buffers, 0, false, 0);
            drawn.addAll(armadura(buffers));
        }
        // The flat piece gives the flat texture in white, while a plain red-dyed chest gives
        // leather layer 1 in ffff0000. The order follows the loop.
        assertEquals(List.of(FLAT + " [ffffffff]", LEATHER + "1.png] [ffff0000]"), drawn);
    }

    @Test
    void laCabezaDeUnShulkerInvisibleNoSeDibuja() {
        class_944 head = new class_944(() -> null);
        class_1606 shulker = new class_1606(MC.field_1687);
        List<Boolean> drawn = new java.util.ArrayList<>();
        class_746 local = MC.field_1724;
        // Three passes: invisible with the local player set, invisible with none, and visible.
        // Only the first draws nothing, and the local player is restored afterwards.
        for (int i = 0; i < 3; i++) {
            shulker.invisible = i < 2;
            MC.field_1724 = i == 1 ? null : local;
            class_4597.class_4598 buffers = new class_4597.class_4598();
            head.method_4199(new class_4587(), buffers, 0, shulker, 0, 0, 0, 0, 0, 0);
            drawn.add(!buffers.buffers.isEmpty());
        }
        MC.field_1724 = local;
        assertEquals(List.of(false, true, true), drawn);
    }

    @Test
    void unPokemonLlevaSuPropioEquipo() {
        class_742 owner = Juego.otro();
        class_268 ownerTeam = new class_268("owner");
        class_268 red = new class_268("red");
        MC.field_1687.method_8428().join(owner.method_5820(), ownerTeam);
        // The anonymous subclass still counts as a Pokémon, because PokemonTeams.isPokemon walks
        // the superclass chain by name. With no team of its own it reports its owner's team, and
        // once it joins red it reports red.
        PokemonEntity pokemon = new PokemonEntity(MC.field_1687) { };
        pokemon.owner = owner;
        assertSame(ownerTeam, pokemon.method_5781());
        MC.field_1687.method_8428().join(pokemon.method_5820(), red);
        assertSame(red, pokemon.method_5781());

        // The class_1321 subclass reports its owner's team even after joining red.
        class_1321 wolf = new class_1321(MC.field_1687) { };
        wolf.owner = owner;
        MC.field_1687.method_8428().join(wolf.method_5820(), red);
        assertSame(ownerTeam, wolf.method_5781());
        // A Pokémon in this second class_1937 world, constructed with false, also reports its
        // owner's team despite joining red.
        class_1937 server = new class_1937(false) { };
        PokemonEntity there = new PokemonEntity(server);
        there.owner = owner;
        server.method_8428().join(there.method_5820(), red);
        assertSame(ownerTeam, there.method_5781());
        // Neither Object nor class_1321 has PokemonEntity in its superclass chain.
        assertFalse(PokemonTeams.isPokemon(Object.class) || PokemonTeams.isPokemon(class_1321.class));
    }
}
