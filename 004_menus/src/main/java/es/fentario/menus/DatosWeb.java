package es.fentario.menus;

import es.fentario.menus.hud.CintaNovedades;
import es.fentario.menus.hud.HudSC;
import es.fentario.menus.hud.PantallaTitulo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;

/**
 * Datos de la web para la interfaz: {@code entrada.json} trae los datos
 * globales (la cinta de novedades) y {@code tarjeta/{jugador}} los del
 * jugador. Se leen en un hilo propio, como mucho una vez por minuto, y se
 * vuelcan a las variables {@code sc_w_*} y {@code sc_t_*} del HUD.
 *
 * <p>Las variables se actualizan solo cuando cambia el valor
 * ({@link HudSC#ponVariableSiCambia}).</p>
 *
 * <p>FAIL-SAFE: {@code sc_w_ok} / {@code sc_t_ok} valen 0 mientras no haya
 * datos. Mientras una lectura está en curso no se lanza otra.</p>
 */
public final class DatosWeb {
    private static final String HOST = "https://panel.example/api/v1/";
    private static final Pattern NOMBRE = Pattern.compile("[A-Za-z0-9_]{1,16}");
    private static final Pattern MEDALLA = Pattern.compile("m(\\d+)_\\w+");
    public static final String VACIO = "~";
    private static final long CADA_NS = 60_000_000_000L;

    private static final Http HTTP = new Http(4000, 4000, false);
    /**
     * MIN_VALUE marks "never fetched", so the first call runs whatever nanoTime returns.
     */
    private static volatile long ultima = Long.MIN_VALUE;
    private static volatile boolean enCurso;
    /** Últimos valores sembrados. */
    private static volatile Map<String, String> ultimos = Map.of();

    private DatosWeb() {}

    public static void refresca() {
        long ahora = System.nanoTime();
        // Subtracting nanoTime values tolerates overflow. The minute is counted from the start of
        // the last fetch, not its end.
        if (enCurso || (ultima != Long.MIN_VALUE && ahora - ultima < CADA_NS)) return;
        enCurso = true;
        ultima = ahora;
        // The player name is read on the calling thread, before the worker starts.
        final String nombre = class_310.method_1551().method_1548().method_1676();
        Thread t = new Thread(() -> {
            try {
                Map<String, String> vars = new LinkedHashMap<>();
                lee("entrada.json", "sc_w_", vars, null);
                // Names outside 1 to 16 letters, digits or underscores are never put into the
                // path. The player card is then marked as not valid.
                if (NOMBRE.matcher(nombre).matches()) {
                    lee("tarjeta/" + nombre, "sc_t_", vars, "medallas_ganadas");
                } else {
                    vars.put("sc_t_ok", "0");
                }
                // The HUD variables are set on the client thread, not on the worker.
                class_310.method_1551().execute(() -> {
                    vars.forEach(HudSC::ponVariableSiCambia);
                    ultimos = Map.copyOf(vars);
                    // Repaso tras sembrar las variables.
                    PantallaTitulo.abierta();
                    // La cinta solo recibe textos si la entrada es válida.
                    boolean ok = "1".equals(vars.get("sc_w_ok"));
                    CintaNovedades.textos(ok ? limpio(vars.get("sc_w_novedad")) : "",
                            ok ? limpio(vars.get("sc_w_novedad2")) : "");
                });
            } finally {
                // Cleared when the worker ends, which can happen before the queued client task
                // runs.
                enCurso = false;
            }
        }, "SC-Menus datos web");
        t.setDaemon(true);
        t.start();
    }

    public static Map<String, String> ultimos() {
        return ultimos;
    }

    private static String limpio(String v) {
        return v == null || VACIO.equals(v) ? "" : v;
    }

    /** Baja un endpoint y lo vuelca a variables {@code pre+campo}; el estado va en {@code pre+"ok"}. */
    private static void lee(String ruta, String pre, Map<String, String> vars, String ganadas) {
        try {
            byte[] b = leeRuta(ruta);
            Map<String, Object> m = Json.obj(Json.parse(new String(b, StandardCharsets.UTF_8)), ruta);
            // Con {@code ganadas}, se omiten las medallas mN_* cuyo número N
            // no es menor que el de medallas ganadas.
            long limite = ganadas == null ? Long.MAX_VALUE
                    : m.get(ganadas) instanceof Long l ? l : 0L;
            for (var e : m.entrySet()) {
                Matcher med = MEDALLA.matcher(e.getKey());
                if (med.matches() && Long.parseLong(med.group(1)) >= limite) continue;
                Object v = e.getValue();
                // Booleans become "1" or "0". Null and empty values become VACIO.
                String t = v == null ? "" : v instanceof Boolean x ? (x ? "1" : "0") : String.valueOf(v);
                vars.put(pre + e.getKey(), t.isEmpty() ? VACIO : t);
            }
            // Any ok value other than "1", including a missing one, is stored as "0".
            if (!"1".equals(vars.get(pre + "ok"))) vars.put(pre + "ok", "0");
        } catch (Exception e) {
            // Variables already added before the failure are kept; only ok is forced to "0".
            vars.put(pre + "ok", "0");
        }
    }

    /**
     * Lee un endpoint de la web o, si la propiedad {@code sc.datosweb.prueba}
     * apunta a una carpeta, el fichero equivalente de esa carpeta (la tarjeta
     * siempre de {@code tarjeta.json}).
     */
    private static byte[] leeRuta(String ruta) throws Exception {
        String prueba = System.getProperty("sc.datosweb.prueba");
        if (prueba != null)
            return Files.readAllBytes(Path.of(prueba,
                    ruta.startsWith("tarjeta/") ? "tarjeta.json" : ruta));
        return HTTP.get(HOST + ruta, 65536L, System.nanoTime() + 8_000_000_000L, false);
    }

}
