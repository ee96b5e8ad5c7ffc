/*
 * Runs one scripted autotest mode from start to finish. The mode is the first comma-separated word
 * of the sc_armor3d.autotest property, and it picks a Guion. The title screen must request exactly
 * one new world. The client is then ticked until it stops, with each tick's new commands grouped
 * by tick number. Those groups, the final tick, a marker command, the screenshot files and the
 * items riding the local player are then checked against the script.
 */
package es.fentario.armor3d;

import static es.fentario.armor3d.Juego.MC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.class_1267;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_442;
import net.minecraft.class_638;
import net.minecraft.class_7196;
import net.minecraft.class_8113;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/** The developer autotest, one mode per JVM (the pom runs this class once per mode with its property). */
@EnabledIfSystemProperty(named = "sc_armor3d.autotest", matches = ".+")
class AutoTestTest {
    /** A mode's script: first word of the commands by script tick, one whole command, screenshots, last tick, item mounted. */
    private record Guion(String comandos, String clave, List<String> capturas, int fin, class_1792 montado) {
    }

    /**
     * comandos is matched against a TreeMap's toString, so ticks run in ascending order and each
     * list keeps its send order. For "set" the screenshots are a00 to a23 followed by b00 to b11,
     * 36 names in sorted order.
     */
    private static final Map<String, Guion> GUIONES = Map.of(
            "2002", new Guion("{205=[tp]}", "tp @s 0.5 200 0.5 0 0", List.of("autotest-1persona-golpe.png",
                    "autotest-1persona.png", "autotest-espalda.png", "autotest-frente.png", "autotest-lado.png"), 290, null),
            "rider", new Guion("{20=[tp], 60=[setblock, tp, summon, summon]}", "setblock 0 199 0 glass",
                    List.of("autotest-rider-1persona.png", "autotest-rider-f5.png"), 200, class_1802.field_8802),
            "set", new Guion("{20=[tp, time, gamerule, weather], 34=[fill, tp], 40=[summon], 60=[fill, tp], 168=[fill, tp]}",
                    "time set 18000", Stream.concat(IntStream.range(0, 24).mapToObj(i -> String.format("autotest-set-a%02d.png", i)),
                            IntStream.range(0, 12).mapToObj(i -> String.format("autotest-set-b%02d.png", i))).toList(),
                    230, class_1802.field_8207),
            "stand", new Guion("{20=[tp, time, gamerule], 50=[fill, tp], 60=[summon]}",
                    "{id:\"minecraft:leather_leggings\",count:1,components:{\"minecraft:custom_model_data\":2003}}",
                    List.of("autotest-stand.png"), 160, null));

    @Test
    void elGuionVaDeLaPantallaDeTituloAlCierre() {
        // Only the text before the first comma counts, so "rider,x" still runs "rider". An unknown
        // mode leaves guion null, and the test fails when the script is read.
        String mode = System.getProperty("sc_armor3d.autotest").split(",")[0];
        Guion guion = GUIONES.get(mode);
        Juego.pack("autotest", "{\"pieces\":{\"minecraft:leather_chestplate#2002\":{\"parts\":{\"BODY\":\"sc:item/a\"}}}}", "sc:item/a");
        Juego.recargar("autotest");
        MC.method_1507(new class_442());
        MC.method_1574();
        // The first world request must have the armor3d-autotest- prefix, allow commands, and use
        // the fixed game mode, difficulty and seed 12345.
        class_7196.Request request = class_7196.REQUESTS.get(0);
        assertTrue(request.name().startsWith("armor3d-autotest-") && request.levelInfo().allowCommands());
        assertEquals(List.of(class_1934.field_9220, class_1267.field_5801, 12345L),
                List.of(request.levelInfo().gameMode(), request.levelInfo().difficulty(), request.options().seed()));
        // With the world cleared and the title screen shown again, one more tick must not add a
        // second request. The world is then restored and the screen closed so the script can run.
        class_638 world = MC.field_1687;
        MC.field_1687 = null;
        MC.method_1507(new class_442());
        MC.method_1574();
        assertEquals(1, class_7196.REQUESTS.size(), "the world is asked for once");
        MC.field_1687 = world;
        MC.method_1507(null);

        // the summoned displays, as the server would add them
        for (class_1792 item : List.of(class_1802.field_8802, class_1802.field_8207)) {
            world.entities.add(new class_8113.class_8122(world, new class_1799(item)));
        }
        List<String> sent = MC.field_1724.field_3944.sentCommands();
        Map<Integer, List<String>> commands = new TreeMap<>();
        int tick = -1;
        // tick starts at -1, so the first method_1574 call is tick 0. The 1000 cap ends the loop
        // if method_1568 never returns false.
        while (MC.method_1568() && tick < 1000) {
            int before = sent.size();
            MC.method_1574();
            tick++;
            for (String command : sent.subList(before, sent.size())) {
                commands.computeIfAbsent(tick, t -> new ArrayList<>()).add(command.split(" ")[0]);
            }
        }
        assertEquals(guion.fin(), tick, "stops at the script's last tick");
        assertEquals(guion.comandos(), commands.toString());
        assertTrue(sent.stream().anyMatch(c -> c.contains(guion.clave())), guion.clave());
        // File.list gives no fixed order, so the names are sorted before the comparison.
        String[] shots = new File(MC.field_1697, "screenshots").list();
        Arrays.sort(shots);
        assertEquals(guion.capturas(), List.of(shots));
        // Each passenger is cast to the display type and reduced to its item. A null montado means
        // no passenger is expected.
        assertEquals(guion.montado() == null ? List.of() : List.of(guion.montado()), MC.field_1724.method_5685().stream()
                .map(e -> ((class_8113.class_8122) e).method_49782().comp_1322().method_7909()).toList());
        if (mode.equals("2002") || mode.equals("set")) {
            assertTrue(Juego.LOG.contains("INFO [Armor3D] AUTOTEST field_6174 -> 2002 (catalogo: true)"));
            assertTrue(Juego.LOG.contains("INFO [Armor3D] AUTOTEST field_6166 -> 2019 (catalogo: false)"));
        }
        if (mode.equals("2002")) {
            assertEquals(0xFF0000, MC.field_1724.method_6118(class_1304.field_6172).method_57824(class_9334.field_49644).comp_2384());
        }
    }
}
