/*
 * Runs host.Inicio in a separate JVM on a temporary game folder holding one resource pack,
 * Holograma, feeds it seven chat lines on standard input and then closes that input. The child is
 * given the test JVM's -javaagent argument, class path and hosts-file property. Its merged output
 * must show plain text and /spawn as [server] lines while /interfaz and /panel answer as [CHAT]
 * lines. The run must exit with 0 and leave sc_memoria_cliente.properties in the folder's config
 * directory.
 */
package host;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start as the README runs it: chat lines from standard input until it ends, as the local player in a world. */
class InicioTest {
    @TempDir
    Path carpeta;

    @Test
    void losComandosDelClienteContestanYElRestoVaAlServidor() throws Exception {
        Path holograma = Files.createDirectories(carpeta.resolve("resourcepacks/Holograma"));
        Files.writeString(holograma.resolve("pack.mcmeta"),
                "{\"pack\": {\"pack_format\": 34, \"description\": \"SC · Interfaz Holograma\"}}");
        // orElseThrow fails the test when the test JVM was started without an agent, since the
        // child is given that same argument.
        String agente = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(a -> a.startsWith("-javaagent:")).findFirst().orElseThrow();
        Process juego = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                agente, "-Dfile.encoding=UTF-8", "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                "-cp", System.getProperty("java.class.path"),
                "host.Inicio", carpeta.toString()).redirectErrorStream(true).start();
        // Closing the writer at the end of this block ends the child's standard input, which is
        // what lets it finish.
        try (Writer chat = new OutputStreamWriter(juego.getOutputStream(), UTF_8)) {
            chat.write("hola\n/interfaz\n/interfaz clasica\n/interfaz holograma\n/spawn\n/panel\n/panel\n");
        }
        // All output is read to its end before waitFor, so a child blocked on a full output pipe
        // cannot stall the test.
        String salida = new String(juego.getInputStream().readAllBytes(), UTF_8);

        assertEquals(0, juego.waitFor(), salida);
        // The bare /interfaz answers with the Holograma message here, and the two /panel lines
        // turn the panel off and then on; other output lines are filtered out, and the whole
        // output is the failure message.
        assertEquals(List.of(
                "[server] hola",
                "[CHAT] §bInterfaz Holograma activada. §7Para volver a la clásica: §f/interfaz clasica",
                "[CHAT] §eInterfaz clásica activada. §7Para volver a la Holograma: §f/interfaz holograma",
                "[CHAT] §bInterfaz Holograma activada. §7Para volver a la clásica: §f/interfaz clasica",
                "[server] /spawn",
                "[CHAT] §7Has desactivado el panel de la derecha. Si quieres volver a activarlo, usa §f/panel§7.",
                "[CHAT] §7Has activado el panel de la derecha. Para ocultarlo, usa §f/panel§7."),
                salida.lines().filter(l -> l.startsWith("[server]") || l.startsWith("[CHAT]")).toList(), salida);
        // The loader's config folder is the game folder's, from the first class the mixin plugins saw.
        assertTrue(Files.exists(carpeta.resolve("config/sc_memoria_cliente.properties")), salida);
    }
}
