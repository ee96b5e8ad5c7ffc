/*
 * Checks the rules the mod's jobs use, one area per test. It calls Detector, ModsCliente,
 * Red.Pack, ArreglaActualizador, ReiniciaLanzador and AyudanteReinicio directly, without starting
 * the mod.
 */
package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import net.minecraft.class_2540;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on: log parsing, exception classes, pack origins, wire formats, launcher checks. */
class ReglasTest {

    @Test
    void texturasDeLaLineaYFiltro() {
        // Lines without a colon and the Mal Formado line are dropped; the atlas prefix is cut from
        // the rest, and the ids keep the order they had.
        String linea = "Missing textures in model a:b#c:\n"
                + "    minecraft:textures/atlas/blocks.png:minecraft:item/b\n"
                + "    sin dos puntos\n"
                + "    x:y:Mal Formado\n"
                + "    minecraft:textures/atlas/blocks.png:minecraft:item/shield\n"
                + "    minecraft:textures/atlas/blocks.png:_iainternal:x\n"
                + "    minecraft:textures/atlas/blocks.png:minecraft:item/a";
        List<String> ids = Detector.texturasDe(linea);
        assertEquals(List.of("minecraft:item/b", "minecraft:item/shield", "_iainternal:x", "minecraft:item/a"), ids);
        // nuevas sorts and leaves out minecraft:item/shield and _iainternal:x, so b and a come
        // back as a, b.
        assertEquals(List.of("minecraft:item/a", "minecraft:item/b"), List.copyOf(Detector.nuevas(ids)));
    }

    @Test
    void clasificacionDeCadaFalloDeModelo() {
        // geoDe keeps the last path segment without .geo.json or .json, and only for the cobblemon
        // namespace.
        assertEquals("foo", Detector.geoDe("Failed to load model file with identifier cobblemon:bedrock/pokemon/models/0001/foo.geo.json x"));
        assertEquals("bar", Detector.geoDe("Failed to load model file with identifier cobblemon:bedrock/poses/bar.json"));
        assertNull(Detector.geoDe("Failed to load model file with identifier minecraft:bedrock/foo.geo.json"));

        NoSuchElementException parte = new NoSuchElementException("Can't find part head_ai");
        // Without the pose-class frame, a missing part is not classified.
        assertNull(Detector.clasificar(parte));
        parte.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.cobblemon.mod.common.client.Poser", "f", null, 1)});
        // clasificar looks through the cause chain, because the wrapper itself does not match.
        assertArrayEquals(new String[]{"parte", "head_ai"}, Detector.clasificar(new RuntimeException("wrap", parte)));

        assertArrayEquals(new String[]{"modelo", "foo"},
                Detector.clasificar(new RuntimeException(new IllegalStateException("Unable to load model cobblemon:foo.geo for cobblemon:bar"))));
        // A model path with a slash still classifies as modelo, but with no name.
        assertArrayEquals(new String[]{"modelo", null},
                Detector.clasificar(new RuntimeException("Unable to load model cobblemon:a/b.geo for cobblemon:bar")));
        // A model load counts only when the target is in the cobblemon namespace.
        assertNull(Detector.clasificar(new RuntimeException("Unable to load model cobblemon:foo for minecraft:bar")));
        assertArrayEquals(new String[]{"pose", "walk"}, Detector.clasificar(new RuntimeException("wrap", new RuntimeException("Failed to deserialize pose x: bedrock('walk'", parte))));
        // Without the bedrock('...') part, the pose name is null.
        assertArrayEquals(new String[]{"pose", null}, Detector.clasificar(new RuntimeException("Failed to deserialize pose", parte)));

        RuntimeException a = new RuntimeException("a");
        RuntimeException b = new RuntimeException("b", a);
        // a and b are each other's cause; clasificar must stop on this loop, and it returns null.
        a.initCause(b);
        assertNull(Detector.clasificar(b));
    }

    @Test
    void origenDeCadaPack() {
        assertEquals("nada", Detector.origenDePack(null));
        assertEquals("sc", Detector.origenDePack("file/SC-Pack.zip"));
        // Numbered or spaced SC pack names are old SC packs; only file/SC-Pack.zip is the current
        // one.
        assertEquals("sc-viejo", Detector.origenDePack("file/SC-Pack-2.zip"));
        assertEquals("sc-viejo", Detector.origenDePack("file/SC Pack"));
        assertEquals("otro", Detector.origenDePack("file/Faithful.zip"));
        assertEquals("juego", Detector.origenDePack("vanilla"));
        assertEquals("mod", Detector.origenDePack("server/abc"));
        // Server packs and a bare mod id both count as mod.
        assertEquals("mod", Detector.origenDePack("cobblemon"));
        assertTrue(Detector.esPackSC("server/abc") && Detector.esPackSC("file/SC Pack"));
        // The name needs the dash or space after SC, and a slash after file/ is refused.
        assertFalse(Detector.esPackSC("file/SCPack.zip") || Detector.esPackSC("file/SC-a/b"));
    }

    @Test
    void packApagadoAPropósito(@TempDir Path dir) throws Exception {
        File juego = dir.toFile();
        assertFalse(Detector.apagadoAPropósito(juego));
        Path f = dir.resolve(".sc-packs-apagados.json");
        // Without quotes the content is not a JSON string list, so it reads as not off.
        Files.writeString(f, "[SC-Pack.zip]");
        assertFalse(Detector.apagadoAPropósito(juego));
        Files.writeString(f, "[\"SC-Pack.zip\"]");
        assertTrue(Detector.apagadoAPropósito(juego));
        // The same list padded with 65536 spaces is still valid JSON but is refused, so size alone
        // decides here.
        Files.writeString(f, "[\"SC-Pack.zip\"]" + " ".repeat(65536));
        assertFalse(Detector.apagadoAPropósito(juego));
    }

    @Test
    void formatosDeCable() {
        // Keys come out sorted after a leading 1, and spaces in versions become underscores.
        assertEquals("1 a=2 b=1.0_beta", ModsCliente.texto(Map.of("b", "1.0 beta", "a", "2")));
        class_2540 buf = new class_2540();
        Red.Pack.CODEC.encode(buf, new Red.Pack("ok file/SC-Pack ñ.zip"));
        // The encoded size equals the UTF-8 byte count (ñ takes two), so the body is the raw text
        // with no length prefix.
        assertEquals("ok file/SC-Pack ñ.zip".getBytes(StandardCharsets.UTF_8).length, buf.readableBytes());
        assertEquals("ok file/SC-Pack ñ.zip", Red.Pack.CODEC.decode(buf).texto());
    }

    @Test
    void ficheroDelActualizadorYReinicio() {
        String bueno = "publisherName:\n  - Open Source Developer Ram\u00f3n Ejemplo Ficticio\n";
        String roto = "publisherName:\n  - Open Source Developer Ram\ufffdn Ejemplo Ficticio\n";
        assertTrue(ArreglaActualizador.esNuestro(bueno) && ArreglaActualizador.esNuestro(roto));
        // The name alone is not enough; publisherName must also be present.
        assertFalse(ArreglaActualizador.esNuestro("owner: Open Source Developer Ram\u00f3n Ejemplo Ficticio"));
        Instant t0 = Instant.parse("2024-01-01T00:00:00Z");
        Instant t1 = t0.plusSeconds(1);
        // necesitaReinicio is true when the second instant is later than the third, and false when
        // they are equal.
        assertTrue(ReiniciaLanzador.necesitaReinicio(bueno, t1, t0));
        assertFalse(ReiniciaLanzador.necesitaReinicio(bueno, t0, t0));
        // It is still false if the broken form is also in the text.
        assertFalse(ReiniciaLanzador.necesitaReinicio(bueno + roto, t1, t0));
    }

    @Test
    void ayudanteNoTocaOtroProcesoConElMismoPid(@TempDir Path dir) throws Exception {
        // A process that has already exited gives a game pid with nothing left to wait for.
        Process juego = new ProcessBuilder("true").start();
        juego.waitFor();
        Process lanzador = new ProcessBuilder("sleep", "30").start();
        try {
            long inicio = lanzador.info().startInstant().orElseThrow().toEpochMilli();
            Path marca = dir.resolve("marca");
            // The start time passed is 1000 ms off, so the helper must treat the live process as
            // another one with the same pid.
            AyudanteReinicio.main(new String[]{Long.toString(juego.pid()), Long.toString(lanzador.pid()),
                    Long.toString(inicio - 1000), "touch", marca.toString()});
            // sleep is still running after 300 ms and the marker was never created, so neither
            // destroy nor the restart command ran.
            assertFalse(lanzador.waitFor(300, TimeUnit.MILLISECONDS));
            assertFalse(Files.exists(marca));
        } finally {
            lanzador.destroy();
        }
    }
}
