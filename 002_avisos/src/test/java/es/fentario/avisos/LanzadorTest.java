/*
 * Runs the whole restart path as real processes: a copy of sh named like the launcher starts a JVM
 * with the packaged jar, the mod rewrites the updater file and starts the helper as a child of the
 * game, and the test ends the game and waits for the helper to restart the launcher. The process
 * tree is launcher, game, helper, and all three are destroyed at the end whatever the outcome.
 */
package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * As processes: "SC Launcher.exe" (a copy of sh) starts the game from the packaged mod jar; the mod fixes the
 * launcher's updater file and schedules the helper, which restarts the launcher once the game has closed.
 * Runs after the jar is packaged (integration-test phase).
 */
class LanzadorTest {
    @Test
    void arreglaElActualizadorYReiniciaElLanzador(@TempDir Path dir) throws Exception {
        Path exe = dir.resolve("SC Launcher.exe");
        // The mod finds its launcher by this file name among parent processes, so the copy of sh
        // gives a parent with that command.
        Files.copy(Path.of("/bin/sh"), exe);
        Path yml = dir.resolve("resources/app-update.yml");
        Files.createDirectories(yml.getParent());
        // ISO-8859-1 writes ó as one byte that is not valid UTF-8, so the mod reads it back as the
        // replacement character, which is the broken form it repairs.
        Files.write(yml, "owner: sc\npublisherName:\n  - Open Source Developer Ram\u00f3n Ejemplo Ficticio\n"
                .getBytes(StandardCharsets.ISO_8859_1));
        Path marca = dir.resolve("reiniciado");
        Path reinicio = dir.resolve("reinicio.sh");
        // Passed to the restart as the launcher's extra argument; sh runs it and it writes the
        // marker, which proves the restart happened.
        Files.writeString(reinicio, "echo ok > '" + marca + "'\n");

        String jar = System.getProperty("mod.jar");
        // The mod jar comes first, and test class path entries under this project's target folder
        // are dropped, so the mod's classes load only from the jar.
        String cp = jar + File.pathSeparator + Arrays.stream(System.getProperty("surefire.test.class.path").split(File.pathSeparator))
                .filter(e -> !e.startsWith(System.getProperty("user.dir") + File.separator + "target"))
                .collect(Collectors.joining(File.pathSeparator));
        // sh runs the JVM command given as $0 and $@, then blocks reading a fresh FIFO that
        // nothing writes to, so the launcher never exits on its own and only a kill can end it.
        List<String> cmd = new ArrayList<>(List.of(exe.toString(), "-c", "\"$0\" \"$@\"; mkfifo espera; read x < espera",
                ProcessHandle.current().info().command().orElseThrow(), "-javaagent:" + System.getProperty("agent.jar"),
                "-Dsc.avisos.lanzador.args=" + reinicio, "-cp", cp, "host.Inicio", dir.resolve("juego").toString()));
        Process lanzador = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        List<ProcessHandle> nuestros = new ArrayList<>(List.of(lanzador.toHandle()));
        try {
            List<String> salida = new CopyOnWriteArrayList<>();
            CompletableFuture<String> aviso = new CompletableFuture<>();
            // Keeps every output line for the failure messages and completes aviso at the first
            // toast line.
            Thread lector = new Thread(() -> new BufferedReader(new InputStreamReader(lanzador.getInputStream(), StandardCharsets.UTF_8))
                    .lines().peek(salida::add).filter(l -> l.startsWith("[toast] Launcher arreglado")).forEach(aviso::complete));
            lector.setDaemon(true);
            lector.start();
            aviso.get(60, TimeUnit.SECONDS);
            assertTrue(salida.stream().anyMatch(l -> l.contains("[SC Avisos] SC Launcher still has the old update settings")), salida.toString());
            // After the fix the file holds ó in UTF-8, and everything else is unchanged.
            assertEquals("owner: sc\npublisherName:\n  - Open Source Developer Ram\u00f3n Ejemplo Ficticio\n",
                    Files.readString(yml, StandardCharsets.UTF_8));

            ProcessHandle juego = lanzador.toHandle().children().findFirst().orElseThrow();
            ProcessHandle ayudante = juego.children().findFirst().orElseThrow();
            nuestros.addAll(List.of(juego, ayudante));
            // The helper's arguments must follow AyudanteReinicio's order: game pid, launcher pid,
            // launcher start in ms, launcher executable, then the extra arguments.
            assertEquals(List.of("-Xmx32m", "-cp", jar, "es.fentario.avisos.AyudanteReinicio", Long.toString(juego.pid()),
                    Long.toString(lanzador.pid()), Long.toString(lanzador.info().startInstant().orElseThrow().toEpochMilli()),
                    exe.toString(), reinicio.toString()), List.of(ayudante.info().arguments().orElseThrow()));

            // Closing the input that the game inherits through sh is how this test ends the game;
            // the helper, waiting on the game's exit, then terminates the launcher.
            lanzador.getOutputStream().close();
            assertTrue(lanzador.waitFor(30, TimeUnit.SECONDS));
            // 143 = 128 + 15: sh was ended by SIGTERM, the signal destroy sends on Unix, not by
            // finishing its script.
            assertEquals(143, lanzador.exitValue());
            // Polls up to 150 × 100 ms = 15 s for the restarted launcher to write its marker.
            for (int i = 0; i < 150 && !Files.exists(marca); i++) {
                Thread.sleep(100);
            }
            assertEquals("ok\n", Files.readString(marca));
        } finally {
            nuestros.forEach(ProcessHandle::destroy);
        }
    }
}
