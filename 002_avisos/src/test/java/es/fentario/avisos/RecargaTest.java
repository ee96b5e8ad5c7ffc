/*
 * Runs one reload in @BeforeAll with a user pack holding a texture and a model file whose body is
 * {}, plus a reloader that logs a missing-textures warning, and no SC-Pack. Each of the three
 * tests reads one report from that reload. Queries have no v or p, since no launcher or profile
 * property is set.
 */
package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_310;
import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One resource reload of a pack whose models miss textures and whose Cobblemon model file is broken (Cobblemon logs
 * it), with no SC-Pack installed: SC-92, SC-93 from a log line (geo) and SC-91 "falta".
 */
class RecargaTest {

    @BeforeAll
    static void recargar() throws Exception {
        class_310 mc = Anfitrion.arrancar();
        Anfitrion.pack("Texturas", "assets/minecraft/textures/item/foo.png",
                "assets/cobblemon/bedrock/pokemon/models/0001/foo.geo.json");
        mc.method_1520().method_14447(List.of("file/Texturas"));
        // The warning lists four texture ids; shield is among the ids Detector.nuevas drops, and
        // minecraft:item/foo is one the pack ships.
        mc.addReloader(recursos -> LogManager.getLogger("ModelManager").warn("Missing textures in model sc:traje#inventory:\n"
                    + "    minecraft:textures/atlas/blocks.png:minecraft:item/zed\n"
                    + "    minecraft:textures/atlas/blocks.png:minecraft:item/foo\n"
                    + "    minecraft:textures/atlas/blocks.png:minecraft:item/shield\n"
                    + "    minecraft:textures/atlas/blocks.png:myitems:item/propio"));
        mc.method_1521();
        Anfitrion.esperarFondo();
    }

    @Test
    void texturasFaltantesAlFinDeLaRecarga() throws Exception {
        // n=2 of the four listed ids count; m is the namespace of the first, minecraft:item/foo,
        // and t is that id with : and / turned into dots.
        assertEquals("c=SC-92&w=1.0.0&n=2&m=minecraft&t=minecraft.item.foo&o=otro", Anfitrion.consulta("SC-92"));
        assertTrue(Anfitrion.LOG.contains(
                "INFO [SC Avisos] SC-92: 2 missing textures beyond the known ones (first: minecraft:item/foo)"));
    }

    @Test
    void modeloRotoEnElLog() throws Exception {
        // geo comes from a log line about the broken model file, not from a thrown exception.
        assertEquals("c=SC-93&w=1.0.0&x=geo&m=foo&o=otro", Anfitrion.consulta("SC-93"));
        assertTrue(Anfitrion.LOG.contains("INFO [SC Avisos] SC-93: Cobblemon model fault (geo, foo)"));
    }

    @Test
    void sinSCPackFalta() throws Exception {
        // With no SC-Pack in the list the state is falta, which gets a report but no toast.
        assertEquals("c=SC-91&w=1.0.0&x=falta", Anfitrion.consulta("SC-91"));
        assertTrue(Anfitrion.mc.method_1566().toasts().isEmpty());
    }
}
