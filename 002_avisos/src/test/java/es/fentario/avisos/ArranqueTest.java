/*
 * Starts the mod once for the whole class with a launcher version, a profile and one extra mod
 * set, then checks start-up, reports from logged exceptions, the report query format and the
 * sc:mods reply. All tests share one server record and the mod's memory of codes already sent.
 * Each test therefore uses its own report code, and none depends on test order.
 */
package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Cargador;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start-up (its appender feeds SC-93 from a logged exception), report transport and sc:mods. */
class ArranqueTest {

    @BeforeAll
    static void arrancar() throws Exception {
        // These two properties show up as v=1.2.3 and p=beta in every query of this class; test
        // classes that do not set them get queries with neither field.
        System.setProperty("sc.launcher", "1.2.3");
        System.setProperty("sc.avisos.perfil", "beta");
        // The space in this version becomes an underscore in the sc:mods reply.
        Cargador.instancia().ponerMod("cobblemon", "1.8.2 beta");
        Anfitrion.arrancar();
    }

    @Test
    void arranqueCargaAjustesEscuchaYProtocolo() throws Exception {
        assertTrue(Ajustes.activo());
        assertTrue(Files.readString(Anfitrion.carpeta.resolve("config/sc_avisos_cliente.properties")).contains("activo=true"));
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        // The SCAvisos appender on the root logger is what turns logged exceptions into reports,
        // as the next test relies on.
        assertTrue(ctx.getConfiguration().getRootLogger().getAppenders().containsKey("SCAvisos"));
        assertTrue(Anfitrion.LOG.stream().noneMatch(l -> l.contains("Disabled")), Anfitrion.LOG.toString());
    }

    @Test
    void excepcionEnElLogLlegaAlDetector() throws Exception {
        NoSuchElementException parte = new NoSuchElementException("Can't find part head_ai");
        // The pose-class frame on the inner exception is what makes it count; without it
        // clasificar returns null (see ReglasTest). It is also wrapped, so the cause chain has to
        // be walked.
        parte.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.cobblemon.mod.common.client.Poser", "f", null, 1)});
        LogManager.getLogger("Render").error("Error rendering entity", new RuntimeException("wrap", parte));
        // consulta waits up to 10 s, since the report leaves from a background thread.
        assertEquals("c=SC-93&v=1.2.3&p=beta&w=1.0.0&x=parte&m=head_ai", Anfitrion.consulta("SC-93"));
    }

    @Test
    void modsContestaConLosModsDelCargador() throws Exception {
        CompletableFuture<class_2540> f = ClientLoginNetworking.query(Anfitrion.mc, class_2960.method_60654("sc:mods"), new class_2540());
        assertNotNull(f);
        // getNow(null) expects the reply to be complete already when query returns.
        class_2540 buf = f.getNow(null);
        byte[] b = new byte[buf.readableBytes()];
        buf.method_52979(b);
        String texto = new String(b, StandardCharsets.UTF_8);
        assertEquals(ModsCliente.texto(), texto);
        // Entries come sorted by mod id after the leading 1, so cobblemon comes before minecraft
        // and sc_avisos_cliente.
        assertTrue(texto.startsWith("1 cobblemon=1.8.2_beta "), texto);
        assertTrue(texto.contains(" minecraft=1.21.1 ") && texto.contains(" sc_avisos_cliente=1.0.0"), texto);
    }

    @Test
    void envioLimpiaOrdenaYSaleUnaVezPorCodigo() throws Exception {
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("n", "3");
        extra.put("c", "x");
        extra.put("zz", "y");
        extra.put("m", "a/b");
        extra.put("o", "sc-viejo");
        Envio.enviar("SC-90", extra, true);
        // Same code again: no second query goes out, whatever its fields, as cuantas checks below.
        Envio.enviar("SC-90", Map.of("n", "4"), true);
        // Of the five extra keys only n and o reach the query, after the fixed c, v, p and w; c,
        // zz and m=a/b are dropped.
        assertEquals("c=SC-90&v=1.2.3&p=beta&w=1.0.0&n=3&o=sc-viejo", Anfitrion.consulta("SC-90"));
        assertTrue(Anfitrion.AGENTES.stream().allMatch("SC-Avisos/1.0.0"::equals), Anfitrion.AGENTES.toString());
        assertEquals(1, Anfitrion.cuantas("SC-90"));
        assertTrue(Anfitrion.LOG.contains("INFO [SC Avisos] Anonymous report SC-90 sent"));
    }

    @Test
    void respuestaNo200NoCuentaComoEnviado() throws Exception {
        Anfitrion.respuesta = 302;
        try {
            // cuantas is read right after enviar returns, so the call with true must have finished
            // its request by then; the server goes back to 200 in finally so other tests are
            // unaffected.
            Envio.enviar("SC-89", Map.of(), true);
        } finally {
            Anfitrion.respuesta = 200;
        }
        // A 302 still reaches the server once, but it is logged as not sent.
        assertEquals(1, Anfitrion.cuantas("SC-89"));
        assertTrue(Anfitrion.LOG.contains("INFO [SC Avisos] Anonymous report SC-89 could not be sent"), Anfitrion.LOG.toString());
    }

    @Test
    void informesApagadosNoSalenNiSeReservan() throws Exception {
        // Turns reports off through the property, then reloads the settings so the change takes
        // effect.
        System.setProperty("sc.avisos.activo", "false");
        try {
            Ajustes.cargar();
            assertFalse(Ajustes.activo());
            // Sent while off: nothing reaches the server.
            Envio.enviar("SC-88", Map.of(), true);
        } finally {
            // Clearing the property before cargar restores the active settings for the send below
            // and for the other tests.
            System.clearProperty("sc.avisos.activo");
            Ajustes.cargar();
        }
        // The earlier attempt did not use up SC-88, so this one goes out, and it is the only one
        // counted.
        Envio.enviar("SC-88", Map.of("x", "otra"), true);
        assertEquals("c=SC-88&v=1.2.3&p=beta&w=1.0.0&x=otra", Anfitrion.consulta("SC-88"));
        assertEquals(1, Anfitrion.cuantas("SC-88"));
    }
}
