/*
 * Selects a user pack with a model file and adds a reloader that throws whenever any pack is
 * selected, so the reload fails and only a reload with no packs succeeds. The test then checks the
 * SC-93 and SC-91 reports and that the selection ends empty.
 */
package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import net.minecraft.class_3304;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** A reload that fails on a Cobblemon model gives SC-93 (modelo) and, after the recovery reload, SC-91 "error". */
class ErrorDePacksTest {

    @Test
    void recargaFallidaPorUnModelo() throws Exception {
        class_310 mc = Anfitrion.arrancar();
        Anfitrion.pack("Modelos", "assets/cobblemon/bedrock/pokemon/models/0001/foo.geo.json");
        Files.writeString(Anfitrion.carpeta.resolve("resourcepacks/Modelos/assets/cobblemon/bedrock/pokemon/models/0001/foo.geo.json"),
                "{\"minecraft:geometry\":[{\"description\":{}}]}");
        mc.method_1520().method_14447(List.of("file/Modelos"));
        mc.addReloader(recursos -> {
            // Only the reload with the selected pack throws; the recovery reload has no packs and
            // passes.
            if (!((class_3304) recursos).packs().isEmpty()) {
                throw new IllegalStateException("Unable to load model cobblemon:foo.geo for cobblemon:bar");
            }
        });
        mc.method_1521();
        Anfitrion.esperarFondo();
        // o=otro because the failing pack is a user file pack, not an SC one.
        assertEquals("c=SC-93&w=1.0.0&x=modelo&m=foo&o=otro", Anfitrion.consulta("SC-93"));
        assertEquals("c=SC-91&w=1.0.0&x=error", Anfitrion.consulta("SC-91"));
        assertTrue(mc.method_1520().method_29210().isEmpty());
    }
}
