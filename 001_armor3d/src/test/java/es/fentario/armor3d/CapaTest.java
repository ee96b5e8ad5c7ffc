/*
 * Draws players through the render dispatcher with pieces from a shared catalog and inspects what
 * the model renderer recorded. Each draw starts from an empty record in Juego.dibujar, so
 * dibujados shows only the latest entity. The tests cover bone placement, glow lighting, pieces
 * that draw nothing, rider pieces on mounted displays, and when particle emitters fire. Some tests
 * flip shared flags (bone visibility, the Iris flags, pause, screen, perspective) and reset them
 * before the next case.
 */
package es.fentario.armor3d;

import static es.fentario.armor3d.Juego.MC;
import static es.fentario.armor3d.Juego.pieza;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.class_1059;
import net.minecraft.class_1304;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_778;
import net.minecraft.class_8113;

import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The 3D layer on the player renderers draws the pieces' models and fires their emitters. */
class CapaTest {
    /**
     * The reference layer that normal parts and, under a shader pack, glow models are expected to
     * use.
     */
    private static final class_1921 SOLID = class_1921.method_23578(class_1059.field_5275);

    @BeforeAll
    static void catalogo() {
        // 2011 names sc:item/sin_json, which has no model JSON. 2012 emits 3 particles every 20
        // ticks with no spread or speed, and 2013 emits only when its wearer is in water. 3001 is
        // the only rider entry.
        Juego.pack("capa", """
                {"pieces":{
                  "minecraft:leather_chestplate#2002":{"parts":{"BODY":"sc:item/a"},"glow":{"HEAD":"sc:item/g"}},
                  "minecraft:leather_chestplate#2010":{"glow":{"HEAD":{"model":"sc:item/g","pulse":480}}},
                  "minecraft:leather_chestplate#2011":{"parts":{"BODY":"sc:item/a","HEAD":"sc:item/sin_json"}},
                  "minecraft:leather_chestplate#2012":{"parts":{"BODY":"sc:item/a"},"particles":[
                    {"part":"BODY","type":"minecraft:end_rod","at":[8,24,8],"every":20,"count":3,"spread":0,"speed":0}]},
                  "minecraft:leather_chestplate#2013":{"parts":{"BODY":"sc:item/a"},"particles":[
                    {"part":"BODY","type":"minecraft:end_rod","at":[8,24,8],"every":20,"when":"water"}]},
                  "minecraft:heart_of_the_sea#3001":{"rider":true,"parts":{"HEAD":"sc:item/r"}},
                  "minecraft:diamond_sword#5":{"parts":{"HEAD":"sc:item/r"}}}}""", "sc:item/a", "sc:item/g", "sc:item/r");
        Juego.recargar("capa");
        Juego.jugador();
    }

    private static class_742 vestido(int customModelData) {
        class_742 player = Juego.otro();
        player.method_5673(class_1304.field_6174, pieza(class_1802.field_8577, customModelData));
        return player;
    }

    /**
     * Each draw becomes "model layer light-in-hex", so one list compares model, render layer and
     * light together.
     */
    private static List<String> dibujados() {
        return Juego.modelos().stream().map(d -> d.model().id + " " + ((class_4597.Vertices) d.buffer()).layer + " " + Integer.toHexString(d.light())).toList();
    }

    @Test
    void lasPiezasSeDibujanEnLosHuesosDelJugador() {
        class_742 slim = vestido(2002);
        slim.slim = true;
        // Both the regular and the slim renderer must carry the 3D layer.
        assertTrue(Armor3D.hasLayer(MC.method_1561().method_3953(vestido(2002))) && Armor3D.hasLayer(MC.method_1561().method_3953(slim)));

        // The part keeps the light it was given, a000a0, while the glow is drawn in
        // GlowRenderType.GLOW at f000f0.
        Juego.dibujar(slim, 1, 2, 3, 0x00A000A0);
        assertEquals(List.of("sc:item/a " + SOLID + " a000a0", "sc:item/g " + GlowRenderType.GLOW + " f000f0"), dibujados());
        class_778.Draw part = Juego.modelos().get(0);
        assertEquals(class_4608.field_21444, part.overlay());
        // the model's body point (8, 24, 8) sits on the body bone, 1.501 above the player's feet
        Vector4f p = new Vector4f(0.5f, 1.5f, 0.5f, 1).mul(part.pose());
        assertEquals(1, p.x, 1e-4);
        assertEquals(3.501f, p.y, 1e-4);
        assertEquals(3, p.z, 1e-4);
    }

    @Test
    void brilloQuePulsaYPiezasQueNoSeDibujan() {
        class_742 player = vestido(2010);
        // Each pair is {age, light}. The expected lights in order are a000a0, a000d0 and f000f0,
        // so the pulsing glow depends on both age and incoming light.
        int[][] ageLight = {{0, 0}, {0, 0xA0}, {120, 0}};
        StringBuilder lights = new StringBuilder();
        for (int[] c : ageLight) {
            player.field_6012 = c[0];
            Juego.dibujar(player, 0, 0, 0, c[1]);
            lights.append(Integer.toHexString(Juego.modelos().get(0).light())).append(' ');
        }
        assertEquals("a000a0 a000d0 f000f0 ", lights.toString());

        // a missing model hides the whole piece; an invisible player or a hidden bone draws nothing of it
        Juego.dibujar(vestido(2011), 0, 0, 0, 0);
        assertEquals(List.of(), dibujados());
        class_742 invisible = vestido(2002);
        invisible.invisible = true;
        Juego.dibujar(invisible, 0, 0, 0, 0);
        assertEquals(List.of(), dibujados());
        class_742 hidden = vestido(2002);
        // Hiding this bone drops the BODY model while the HEAD glow still draws. The finally block
        // restores it for the other tests.
        net.minecraft.class_1007 renderer = (net.minecraft.class_1007) MC.method_1561().method_3953(hidden);
        renderer.method_4038().field_3391.field_3665 = false;
        try {
            Juego.dibujar(hidden, 0, 0, 0, 0);
        } finally {
            renderer.method_4038().field_3391.field_3665 = true;
        }
        assertEquals(List.of("sc:item/g " + GlowRenderType.GLOW + " f000f0"), dibujados());

        // With a shader pack in use the glow falls back to the SOLID layer but keeps its f000f0
        // light.
        IrisApi.getInstance().shaderPackInUse = true;
        try {
            Juego.dibujar(vestido(2002), 0, 0, 0, 0);
        } finally {
            IrisApi.getInstance().shaderPackInUse = false;
        }
        assertEquals(List.of("sc:item/a " + SOLID + " 0", "sc:item/g " + SOLID + " f000f0"), dibujados());
    }

    @Test
    void lasPiezasRiderDeUnDisplayMontado() {
        class_742 player = Juego.otro();
        // The empty display and the #5 entry, which has no rider flag, add nothing. Only the 3001
        // rider entry's sc:item/r is expected.
        new class_8113.class_8122(MC.field_1687, null).method_5873(player, true);
        new class_8113.class_8122(MC.field_1687, pieza(class_1802.field_8802, 5)).method_5873(player, true);
        new class_8113.class_8122(MC.field_1687, pieza(class_1802.field_8207, 3001)).method_5873(player, true);
        Juego.dibujar(player, 0, 0, 0, 0);
        assertEquals(List.of("sc:item/r " + SOLID + " 0"), dibujados());
    }

    /** Renders the player on the next entity tick, at a world time when its first emitter is due; gives the particles added. */
    private static List<class_638.Particle> disparos(class_742 player, int late) {
        MC.field_1687.particles.clear();
        // The time is chosen so that time plus floorMod(id * 31 + 28, 20) equals 40, a multiple of
        // the emitter's every of 20. For example, a remainder of 8 gives time 32. A late of 1
        // moves it one tick past due.
        MC.field_1687.setTime(40 - Math.floorMod(player.method_5628() * 31 + 4 * 7, 20) + late);
        // Advancing the age makes each call a new entity tick, because emitters fire at most once
        // per tick.
        player.field_6012++;
        Juego.dibujar(player, 0, 0, 0, 0);
        return MC.field_1687.particles;
    }

    @Test
    void losEmisoresSueltanParticulasEnSuTick() {
        // The entity is drawn at offset 0 from this camera, so it stands at (100, 64, 100) and the
        // body point is at y 65.501.
        MC.field_1773.method_19418().pos = new class_243(100, 64, 100);
        class_742 other = vestido(2012);
        List<class_638.Particle> added = disparos(other, 0);
        assertEquals(3, added.size());
        for (class_638.Particle p : added) {
            // Adding 0.0 turns -0.0 into 0.0. Double.equals treats the two as different, so
            // without it the list comparison would fail on the sign alone.
            assertEquals(List.of(100.0, 65.501, 100.0, 0.0, 0.0, 0.0), List.of(Math.round(p.x() * 1000) / 1000.0,
                    Math.round(p.y() * 1000) / 1000.0, Math.round(p.z() * 1000) / 1000.0, p.vx() + 0.0, p.vy(), p.vz() + 0.0));
        }
        added.clear();
        Juego.dibujar(other, 0, 0, 0, 0);
        assertEquals(0, added.size(), "once per entity tick");
        assertEquals(0, disparos(other, 1).size(), "not due");
        MC.paused = true;
        assertEquals(0, disparos(other, 0).size(), "paused");
        MC.paused = false;
        IrisApi.getInstance().renderingShadowPass = true;
        assertEquals(0, disparos(other, 0).size(), "shadow pass");
        IrisApi.getInstance().renderingShadowPass = false;

        class_746 local = MC.field_1724;
        local.method_5673(class_1304.field_6174, pieza(class_1802.field_8577, 2012));
        // The local player's emitters fire only in the perspective under test and only when no
        // screen is open.
        MC.field_1690.method_31043(class_5498.field_26665);
        MC.field_1755 = new net.minecraft.class_442();
        assertEquals(0, disparos(local, 0).size(), "behind a screen");
        MC.field_1755 = null;
        assertEquals(3, disparos(local, 0).size(), "third person");
        MC.field_1690.method_31043(class_5498.field_26664);
        assertEquals(0, disparos(local, 0).size(), "first person");

        class_742 swimmer = vestido(2013);
        // 2013 has no count, and one particle is expected once touchingWater is set.
        assertEquals(0, disparos(swimmer, 0).size(), "dry");
        swimmer.touchingWater = true;
        assertEquals(1, disparos(swimmer, 0).size(), "in water");
    }
}
