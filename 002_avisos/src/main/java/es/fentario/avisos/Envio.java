package es.fentario.avisos;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Envío de informes anónimos al backend: un GET /launcher/informe.txt por informe.
 * Cada código se envía una vez por sesión; quien lo necesite puede esperar a que salga.
 */
final class Envio {

    /** Se prueban en orden; Ajustes.urlDePrueba() los sustituye si está definida. */
    private static final String[] HOSTS = {
            "https://principal.example",
            "https://reserva.example",
    };
    private static final String RUTA = "/launcher/informe.txt?";

    /** Plazo por petición. */
    private static final long PLAZO_S = 5;
    /** Espera máxima de esperar(). */
    private static final long ESPERA_CRASH_S = 6;

    /** Solo salen valores de 1 a 60 caracteres [A-Za-z0-9._-]. */
    static final Pattern SANO = Pattern.compile("[A-Za-z0-9._-]{1,60}");
    /** Formato aceptado para la versión del lanzador (v=). */
    private static final Pattern VERSION = Pattern.compile("\\d{1,4}\\.\\d{1,4}\\.\\d{1,4}");

    /** Un envío por codigo y sesión. */
    private static final Map<String, CompletableFuture<Void>> ENVIADOS = new ConcurrentHashMap<>();

    /** Hilo único para tareas en segundo plano; los informes salen cada uno en su hilo. */
    private static final ExecutorService FONDO =
            Executors.newSingleThreadExecutor(r -> hilo(r, "SC Avisos"));

    /**
     * volatile is needed for the double-checked lazy creation in cliente().
     */
    private static volatile HttpClient http;

    private Envio() {}

    /** Envía el informe de este codigo si no salió ya en esta sesión. */
    static void enviar(String codigo, Map<String, String> extra, boolean esperar) {
        try {
            if (!Ajustes.activo()) { return; }
            var nuevo = new CompletableFuture<Void>(); // se completa al terminar el envío
            // putIfAbsent reserves the code atomically, so only one thread sends it. A failed send
            // still counts as sent for the rest of the session.
            if (ENVIADOS.putIfAbsent(codigo, nuevo) == null) {
                String query = query(codigo, extra);
                hilo(() -> {
                    // The future completes in finally, so waiters are released even if pedir
                    // throws.
                    try { pedir(codigo, query); } finally { nuevo.complete(null); }
                }, "SC Avisos " + codigo).start();
            }
            if (esperar) { esperar(codigo); }
        } catch (Throwable ignorada) {}
    }

    /** Espera (tope ESPERA_CRASH_S) a que salga el informe del codigo. */
    static void esperar(String codigo) {
        // One deadline covers both the poll and the get, so the total wait is at most
        // ESPERA_CRASH_S.
        long fin = System.nanoTime() + TimeUnit.SECONDS.toNanos(ESPERA_CRASH_S);
        try {
            CompletableFuture<Void> f;
            // El envío puede reservarse poco después: se espera dentro del mismo plazo.
            while ((f = ENVIADOS.get(codigo)) == null && Ajustes.activo() && System.nanoTime() < fin) {
                Thread.sleep(20);
            }
            if (f != null) {
                // A spent deadline passes 0, and the resulting timeout is swallowed.
                f.get(Math.max(0, fin - System.nanoTime()), TimeUnit.NANOSECONDS);
            }
        } catch (Throwable ignorada) {}
    }

    /** Ejecuta la tarea en el hilo de fondo, en orden. */
    static void enSegundoPlano(Runnable r) {
        try {
            FONDO.execute(() -> { try { r.run(); } catch (Throwable ignorada) {} });
        } catch (Throwable ignorada) {
        }
    }

    /** Valor seguro para la query o null (el campo se omite). */
    static String sanear(String valor) {
        return (valor != null && SANO.matcher(valor).matches()) ? valor : null;
    }

    private static String query(String codigo, Map<String, String> extra) {
        Map<String, String> q = new LinkedHashMap<>();
        q.put("c", codigo);
        String v = System.getProperty("sc.launcher", "");
        if (VERSION.matcher(v).matches()) { q.put("v", v); }
        q.put("p", Ajustes.perfil());
        q.put("w", sanear(SCAvisos.VERSION));
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                String val = sanear(e.getValue());
                // Claves de una letra, sin pisar las ya puestas.
                if (val != null && e.getKey().matches("[a-z]") && !q.containsKey(e.getKey())) {
                    q.put(e.getKey(), val);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            // Values rejected by sanear stay in the map as null and are skipped here. Key order is
            // c, v, p, w, then the extras.
            if (e.getValue() == null) { continue; }
            if (sb.length() > 0) { sb.append('&'); }
            sb.append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static void pedir(String codigo, String query) {
        String prueba = Ajustes.urlDePrueba();
        // A test URL replaces both hosts instead of being added to them.
        String[] hosts = prueba != null ? new String[]{prueba} : HOSTS;
        for (String host : hosts) {
            CompletableFuture<HttpResponse<Void>> f = null;
            try {
                var req = HttpRequest.newBuilder(URI.create(host + RUTA + query))
                        .timeout(Duration.ofSeconds(PLAZO_S))
                        .header("User-Agent", "SC-Avisos/" + SCAvisos.VERSION)
                        .GET().build();
                f = cliente().sendAsync(req, HttpResponse.BodyHandlers.discarding());
                // Any status other than 200, including a 3xx since redirects are not followed,
                // moves on to the next host.
                if (f.get(PLAZO_S, TimeUnit.SECONDS).statusCode() != 200) { continue; }
                SCAvisos.LOG.info("[SC Avisos] Anonymous report {} sent", codigo);
                return;
            } catch (Throwable t) {
                // Cancels the pending request after a timeout or error.
                if (f != null) { f.cancel(true); }
            }
        }
        SCAvisos.LOG.info("[SC Avisos] Anonymous report {} could not be sent", codigo);
    }

    private static HttpClient cliente() {
        HttpClient c = http;
        if (c == null) {
            synchronized (Envio.class) {
                c = http;
                if (c == null) {
                    c = HttpClient.newBuilder()
                            .connectTimeout(Duration.ofSeconds(4))
                            .followRedirects(HttpClient.Redirect.NEVER)
                            .executor(Executors.newCachedThreadPool(r -> hilo(r, "SC Avisos HTTP")))
                            .build();
                    http = c;
                }
            }
        }
        return c;
    }

    private static Thread hilo(Runnable r, String nombre) {
        Thread t = new Thread(r, nombre);
        t.setDaemon(true);
        return t;
    }
}
