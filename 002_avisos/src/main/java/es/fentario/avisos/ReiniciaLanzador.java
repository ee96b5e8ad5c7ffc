/*
 * Detects when the game runs under a launcher process that started before its update yml was last
 * rewritten. In that case it starts a separate Java helper that restarts the launcher once the
 * game exits, then shows an in-game toast. siHaceFalta drives the flow: lanzadorDe finds the
 * launcher among ancestor processes, necesitaReinicio compares the file's contents and timestamp
 * with the launcher's start, ayudante builds the helper command, and avisar posts the notice. Any
 * failure is logged as a warning and nothing is restarted.
 */
package es.fentario.avisos;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;

final class ReiniciaLanzador {

    private ReiniciaLanzador() {}

    static void siHaceFalta(Path yml) {
        try {
            // The launcher executable is looked for two directories above the yml; a missing
            // parent throws here and ends in the catch below.
            Path exe = yml.getParent().getParent().resolve("SC Launcher.exe");
            Optional<ProcessHandle> lanzador = lanzadorDe(ProcessHandle.current(), exe);
            if (lanzador.isEmpty()) return;

            Optional<Instant> inicio = lanzador.get().info().startInstant();
            if (inicio.isEmpty()) return;

            // Symbolic links and files over 4096 bytes are skipped before the whole file is read
            // into memory.
            if (!Files.isRegularFile(yml, LinkOption.NOFOLLOW_LINKS) || Files.size(yml) > 4096) return;
            String contenido = new String(Files.readAllBytes(yml), StandardCharsets.UTF_8);

            if (!necesitaReinicio(contenido, Files.getLastModifiedTime(yml).toInstant(), inicio.get())) return;

            // An empty list means no Java binary or helper jar was found, so nothing is started.
            List<String> cmd = ayudante(lanzador.get().pid(), inicio.get(), exe);
            if (cmd.isEmpty()) return;

            new ProcessBuilder(cmd)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            SCAvisos.LOG.info("[SC Avisos] SC Launcher still has the old update settings in memory: it restarts when the game closes");
            avisar();
        } catch (Throwable t) {
            SCAvisos.LOG.warn("[SC Avisos] SC Launcher restart not scheduled: {}", t.toString());
        }
    }

    // El yml ya está arreglado, pero el lanzador arrancó antes de que se escribiera
    static boolean necesitaReinicio(String yml, Instant escrito, Instant inicioLanzador) {
        // True only when the fixed name string is present, its variant with the Unicode
        // replacement character in place of the accented letter is absent, ArreglaActualizador
        // accepts the file, and the launcher started strictly before the file was modified; equal
        // instants give false.
        return yml.contains("Open Source Developer Ram\u00f3n Ejemplo Ficticio")
                && !yml.contains("Open Source Developer Ram\ufffdn Ejemplo Ficticio")
                && ArreglaActualizador.esNuestro(yml)
                && inicioLanzador.isBefore(escrito);
    }

    // Busca entre los procesos padre (hasta 8 niveles) el que ejecuta el lanzador
    static Optional<ProcessHandle> lanzadorDe(ProcessHandle juego, Path exe) {
        String esperado = exe.toAbsolutePath().normalize().toString();
        ProcessHandle encontrado = null;
        Optional<ProcessHandle> padre = juego.parent();
        // Walks at most 8 ancestors and overwrites encontrado on each match, so the outermost
        // matching ancestor wins; command paths are compared case-insensitively.
        for (int i = 0; i < 8 && padre.isPresent(); i++) {
            ProcessHandle proceso = padre.get();
            if (proceso.info().command().map(c -> c.equalsIgnoreCase(esperado)).orElse(false))
                encontrado = proceso;
            padre = proceso.parent();
        }
        return Optional.ofNullable(encontrado);
    }

    private static List<String> ayudante(long lanzador, Instant inicio, Path exe) throws Exception {
        Optional<String> javaBin = ProcessHandle.current().info().command();
        // The helper class is run from the same jar or directory this code was loaded from.
        Path jar = Paths.get(AyudanteReinicio.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        if (javaBin.isEmpty() || !Files.isRegularFile(jar)) return List.of();
        Path j = Paths.get(javaBin.get());
        // javaw.exe is used when it exists beside the current Java binary, otherwise the same
        // binary as the game.
        Path w = j.resolveSibling("javaw.exe");
        // Helper arguments in order: game pid, launcher pid, launcher start in epoch milliseconds,
        // absolute launcher path.
        List<String> cmd = new ArrayList<>(List.of(
                Files.isRegularFile(w) ? w.toString() : j.toString(),
                "-Xmx32m",
                "-cp", jar.toString(), AyudanteReinicio.class.getName(),
                Long.toString(ProcessHandle.current().pid()),
                Long.toString(lanzador),
                Long.toString(inicio.toEpochMilli()),
                exe.toAbsolutePath().normalize().toString()));
        String extra = System.getProperty("sc.avisos.lanzador.args", "");
        // Extra arguments from the system property are split on whitespace and appended, so quoted
        // values containing spaces are broken apart.
        if (!extra.isBlank()) cmd.addAll(List.of(extra.trim().split("\\s+")));
        return cmd;
    }

    private static void avisar() {
        Thread hilo = new Thread(() -> {
            try {
                // Polls up to 600 times every 500 ms, about five minutes, until the client has a
                // null method_18506 and a set field_1755, then queues the toast on the client
                // thread and stops.
                for (int i = 0; i < 600; i++) {
                    class_310 mc = class_310.method_1551();
                    if (mc != null && mc.method_18506() == null && mc.field_1755 != null) {
                        mc.execute(() -> mc.method_1566().method_1999(
                                class_370.method_29047(mc,
                                        class_370.class_9037.field_47588,
                                        class_2561.method_43470("Launcher arreglado"),
                                        class_2561.method_43470(
                                                "Al cerrar el juego, el launcher se reiniciará y se actualizará solo."))));
                        return;
                    }
                    Thread.sleep(500);
                }
            } catch (Throwable ignorar) {}
        }, "SC Avisos aviso");
        // As a daemon, the waiting thread does not keep the JVM alive when the game closes.
        hilo.setDaemon(true);
        hilo.start();
    }
}
