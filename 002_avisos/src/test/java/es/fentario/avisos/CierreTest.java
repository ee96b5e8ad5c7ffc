/*
 * Crashes the game through class_310.method_1565 with a pose failure while the report server holds
 * each answer for 1.5 s. It checks that the crash path waits for the SC-93 report and that no
 * second SC-93 goes out afterwards.
 */
package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_128;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** A crash caused by a Cobblemon pose waits for its SC-93 report, which goes out once per run. */
class CierreTest {

    @Test
    void cierreEsperaAlInformeYNoHayOtro() throws Exception {
        class_310 mc = Anfitrion.arrancar();
        // Each request to the server now takes 1500 ms to be answered.
        Anfitrion.demoraMs = 1500;
        IllegalStateException pose = new IllegalStateException("Failed to deserialize pose walk: bedrock('walk', 0)");
        pose.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.cobblemon.mod.common.client.Poser", "f", null, 1)});
        long t0 = System.nanoTime();
        class_310.method_1565(mc, Anfitrion.carpeta.toFile(), new class_128("Rendering entity", pose));
        // 1.4 s is 100 ms below the server delay, so the call only returns this late if it waited
        // for the report.
        assertTrue(System.nanoTime() - t0 >= 1_400_000_000L);
        // No launcher or profile property is set here, so the query has no v or p.
        assertEquals("c=SC-93&w=1.0.0&x=pose&m=walk", Anfitrion.CONSULTAS.get(0));

        Anfitrion.demoraMs = 0;
        // A model failure that classifies for SC-93 is refused, because SC-93 already went out in
        // this run.
        assertFalse(Detector.excepcion(new RuntimeException("Unable to load model cobblemon:foo.geo for cobblemon:bar"), false));
        assertEquals(1, Anfitrion.cuantas("SC-93"));
    }
}
