/*
 * Drives the SC-Pack state through reloads on one connection and checks what goes out on sc:pack,
 * which report and toast follow, and what a new connection receives. The two tests run in @Order
 * and share the mod, the pack and the sent state, so the second relies on the state the first
 * leaves.
 */
package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_310;
import net.minecraft.class_370;
import net.minecraft.class_634;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The SC-Pack's state after each reload, told to the server on the connection, and sc:pack on every join. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PackTest {
    static class_310 mc;
    static class_634 conexion = new class_634();

    @BeforeAll
    static void unirse() throws Exception {
        mc = Anfitrion.arrancar();
        // A folder pack whose name ends in .zip, so its id is file/SC-Pack.zip, which origenDePack
        // treats as the current SC pack.
        Anfitrion.pack("SC-Pack.zip");
        mc.setConnection(conexion);
    }

    static void recargar(String... packs) throws Exception {
        mc.method_1520().method_14447(List.of(packs));
        mc.method_1521();
        // esperarFondo lets the background thread settle the state before the sent payloads are
        // read.
        Anfitrion.esperarFondo();
    }

    /**
     * Fails if anything went out on another channel; otherwise decodes every body as UTF-8.
     */
    static List<String> enviados(class_634 c) {
        assertTrue(c.sentPayloads().stream().allMatch(s -> s.channel().toString().equals("sc:pack")));
        return c.sentPayloads().stream().map(s -> new String(s.body(), StandardCharsets.UTF_8)).toList();
    }

    @Test
    @Order(1)
    void estadoDelSCPackTrasCadaRecarga() throws Exception {
        recargar("file/SC-Pack.zip");
        Path apagados = Anfitrion.carpeta.resolve(".sc-packs-apagados.json");
        // Listing the pack in this file marks it as off on purpose, so the next reload without it
        // sends elegido and shows no toast.
        Files.writeString(apagados, "[\"SC-Pack.zip\"]");
        recargar();
        assertEquals(List.of("ok file/SC-Pack.zip", "elegido"), enviados(conexion));
        assertTrue(mc.method_1566().toasts().isEmpty());

        Files.delete(apagados);
        recargar();
        // The second reload, with neither the pack nor the file, leaves the state at apagado, so
        // nothing more is sent: a state goes out only when it changes.
        recargar();
        assertEquals("c=SC-91&w=1.0.0&x=apagado", Anfitrion.consulta("SC-91"));
        assertEquals(List.of("ok file/SC-Pack.zip", "elegido", "apagado"), enviados(conexion));
        // Exactly one toast, for the apagado case; the elegido case added none.
        assertEquals(1, mc.method_1566().toasts().size());
        assertEquals("SC-Pack desactivado", ((class_370) mc.method_1566().toasts().get(0)).title().getString());
        assertTrue(Anfitrion.LOG.contains("INFO [SC Avisos] SC-91: SC-Pack is not active (apagado)"));
    }

    @Test
    @Order(2)
    void cadaUnionEnviaElUltimoEstado() throws Exception {
        class_634 otra = new class_634();
        mc.setConnection(otra);
        // The new connection gets only the last state, not the earlier ones.
        assertEquals(List.of("apagado"), enviados(otra));
    }
}
