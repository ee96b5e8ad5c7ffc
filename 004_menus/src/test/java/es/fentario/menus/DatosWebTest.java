/*
 * Checks two things: DatosWeb copying two JSON files into FancyMenu variables, and Http's limits
 * against a local HttpServer. refresca points DatosWeb at a folder through a system property,
 * writes both files and the player name, starts one fetch and polls for the result;
 * DatosWebFallosTest reuses it. The Http test serves one path per case and checks status,
 * redirect, size and deadline failures.
 */
package es.fentario.menus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.fentario.menus.hud.JuegoHud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import de.keksuccino.fancymenu.customization.variables.VariableHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.Executors;
import net.minecraft.class_320;
import org.junit.jupiter.api.Test;

/** Web data into FancyMenu variables, and the Http it is fetched with. */
class DatosWebTest {

    /** Fetches once from the folder sc.datosweb.prueba names, with the given files and player, and waits for it. */
    static Map<String, String> refresca(String entrada, String tarjeta, String jugador) throws Exception {
        JuegoHud juego = new JuegoHud().arranca();
        juego.mc.field_1726 = new class_320(jugador);
        juego.escribe("web/entrada.json", entrada);
        juego.escribe("web/tarjeta.json", tarjeta);
        System.setProperty("sc.datosweb.prueba", juego.carpeta.resolve("web").toString());
        DatosWeb.refresca();
        // Polls every 10 ms for at most 5 s until ultimos is non-empty, calling method_5383 on the
        // client each pass. On timeout it returns whatever ultimos holds, which may be empty.
        for (long fin = System.nanoTime() + 5_000_000_000L; DatosWeb.ultimos().isEmpty() && System.nanoTime() < fin; ) {
            Thread.sleep(10);
            juego.mc.method_5383();
        }
        return DatosWeb.ultimos();
    }

    @Test
    void datosWebVuelcaEntradaYTarjetaAVariablesUnaVezPorMinuto() throws Exception {
        Map<String, String> v = refresca(
                "{\"ok\":true,\"novedad\":\"Hola\",\"novedad2\":\"\",\"media\":1.5,\"cerrado\":false}",
                "{\"ok\":1,\"medallas_ganadas\":2,\"m0_a\":\"x\",\"m1_a\":\"y\",\"m2_a\":\"z\",\"nombre\":null}", "Steve");
        // Entrada keys get the prefix sc_w_ and tarjeta keys sc_t_. true and the integer 1 become
        // "1", false becomes "0", empty text and null become "~", and 1.5 stays "1.5". m2_a is
        // sent but is expected to be absent, with medallas_ganadas at 2.
        assertEquals(Map.of("sc_w_ok", "1", "sc_w_novedad", "Hola", "sc_w_novedad2", "~",
                "sc_w_media", "1.5", "sc_w_cerrado", "0", "sc_t_ok", "1", "sc_t_medallas_ganadas", "2",
                "sc_t_m0_a", "x", "sc_t_m1_a", "y", "sc_t_nombre", "~"), v);
        // The same values must also be in FancyMenu's variables, not only in ultimos.
        v.forEach((k, x) -> assertEquals(x, VariableHandler.getVariableValue(k), k));

        // A second refresca within the minute must not fetch, so the overwritten value survives
        // the 300 ms wait.
        VariableHandler.setVariable("sc_w_ok", "viejo");
        DatosWeb.refresca();
        Thread.sleep(300);
        assertEquals("viejo", VariableHandler.getVariableValue("sc_w_ok"));
    }

    /**
     * largo goes to sendResponseHeaders: a positive value is a fixed Content-Length, 0 a chunked
     * body of any size, and -1 no body. With more than one chunk, each is flushed and followed by
     * 100 ms; an interrupt ends the body early.
     */
    private static void responde(HttpExchange x, int estado, long largo, byte[]... trozos) throws IOException {
        x.sendResponseHeaders(estado, largo);
        try (OutputStream o = x.getResponseBody()) {
            for (byte[] t : trozos) {
                o.write(t);
                o.flush();
                if (trozos.length > 1) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    @Test
    void httpSoloDa2xxDentroDelTamanoYDelPlazo() throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pooled executor lets a slow handler such as /goteo run without holding up the others.
        s.setExecutor(Executors.newCachedThreadPool());
        byte[] cien = new byte[100];
        s.createContext("/ok", x -> responde(x, 200, 4, "hola".getBytes()));
        s.createContext("/no", x -> responde(x, 404, 2, "no".getBytes()));
        s.createContext("/va", x -> {
            x.getResponseHeaders().add("Location", "/ok");
            responde(x, 302, -1);
        });
        s.createContext("/grande", x -> responde(x, 200, 100, cien));
        s.createContext("/trozos", x -> responde(x, 200, 0, cien));
        s.createContext("/goteo", x -> responde(x, 200, 0, new byte[1], new byte[1], new byte[1], new byte[1],
                new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1]));
        s.start();
        try {
            String base = "http://127.0.0.1:" + s.getAddress().getPort();
            // Redirects are off, so /va returns its 302 and fails as a non-2xx status.
            Http http = new Http(1000, 1000, false);
            long plazo = System.nanoTime() + 5_000_000_000L;
            // A 4-byte body with maxBytes 4 passes, because only a size above the limit fails.
            assertArrayEquals("hola".getBytes(), http.get(base + "/ok", 4, plazo, false));
            assertTrue(assertThrows(IOException.class, () -> http.get(base + "/no", 99, plazo, false))
                    .getMessage().startsWith("HTTP 404"));
            assertTrue(assertThrows(IOException.class, () -> http.get(base + "/va", 99, plazo, false))
                    .getMessage().startsWith("HTTP 302"));
            // /grande declares 100 bytes, over 99, and fails on Content-Length before reading;
            // /trozos sends no length and fails once the read total passes 99.
            assertThrows(IOException.class, () -> http.get(base + "/grande", 99, plazo, false));
            assertThrows(IOException.class, () -> http.get(base + "/trozos", 99, plazo, false));
            // Every byte comes within the read timeout, but the whole body not within the deadline.
            long t0 = System.nanoTime();
            // Ten 1-byte chunks 100 ms apart take about 1 s, so the 350 ms deadline has to end the
            // read first, within the 800 ms bound.
            assertThrows(SocketTimeoutException.class,
                    () -> http.get(base + "/goteo", 99, System.nanoTime() + 350_000_000L, false));
            assertTrue(System.nanoTime() - t0 < 800_000_000L);
        } finally {
            s.stop(0);
        }
    }
}
