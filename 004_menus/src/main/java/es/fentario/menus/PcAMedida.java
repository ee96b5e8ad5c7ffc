package es.fentario.menus;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1047;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * Toda la geometría del PC a medida, cargada de sc_menus:pc_layout.json.
 *
 * Si la versión de Cobblemon no coincide con la del layout, o falta el fondo,
 * o un campo cambió de nombre, {@link #actual} queda a null: nos quedamos con
 * el PC original y un aviso en el registro.
 */
public final class PcAMedida {

    /**
     * Resource read by lee(); if it is missing, lee() returns null without logging anything.
     */
    public static final class_2960 LAYOUT = class_2960.method_60655("sc_menus", "pc_layout.json");

    /** Fondo a medida: un PNG con nombre propio por escala del HUD (_x2,_x3,_x4). */
    public static final class_2960[] FONDO = {
            class_2960.method_60655("sc_menus", "pc_fondo_x2"),
            class_2960.method_60655("sc_menus", "pc_fondo_x3"),
            class_2960.method_60655("sc_menus", "pc_fondo_x4"),
    };

    /** Tamaño del PC original. */
    public static final int ANCHO = 349;
    public static final int ALTO = 205;

    /** Dónde cae el lienzo a medida dentro del lienzo nativo del PC. */
    public static final int FONDO_X = -18;
    public static final int FONDO_Y = -23;
    /** Tamaño del lienzo a medida. */
    public static final int FONDO_ANCHO = 377;
    public static final int FONDO_ALTO = 236;

    /** Nombre del lienzo del fondo en {@link Lienzos}. */
    public static final String LIENZO_FONDO = "pc_fondo";

    /**
     * Each group maps to {dx, dy}. Only the first two numbers of each JSON array are read.
     */
    public record Layout(Map<String, int[]> grupos) {
        /**
         * Returns 0 when neither the group nor its sibling is in the layout, so unknown groups
         * stay where the native PC puts them.
         */
        public int dx(String g) {
            int[] d = grupo(g);
            return d == null ? 0 : d[0];
        }

        public int dy(String g) {
            int[] d = grupo(g);
            return d == null ? 0 : d[1];
        }

        /** Entrada cruda de un grupo, sin hermanos; null si el layout no la trae. */
        public int[] opcional(String g) {
            // No sibling fallback here, so callers can tell "absent" (null) apart from "offset
            // zero".
            return grupos.get(g);
        }

        /**
         * A qué grupo pertenece una coordenada del PC (relativa a su esquina
         * superior izquierda); sobre lo que cae entre grupos devuelve {@code null}.
         */
        public static String grupoPc(double bx, double by) {
            // Left column (bx < 78): the group is picked by horizontal bands of by, and anything
            // at by >= 127 falls into caja_info.
            if (bx < 78) {
                if (by < 10) {
                    return "placa";
                }
                if (by < 26) {
                    return "nombre";
                }
                if (by < 95) {
                    return "retrato";
                }
                if (by < 116) {
                    return "marcas_objeto";
                }
                if (by < 127) {
                    return "tipos";
                }
                return "caja_info";
            }
            // Must stay before barra_caja: this rectangle (218..229, by < 27) lies inside
            // barra_caja's, which would otherwise swallow it.
            if (bx >= 218 && bx < 230 && by < 27) {
                return "flecha_der";
            }
            if (bx >= 86 && bx < 258 && by < 27) {
                return "barra_caja";
            }
            if (bx >= 86 && bx < 258 && by >= 183) {
                return "barra_buscar";
            }
            if (bx >= 318 && by >= 184) {
                return "volver";
            }
            // Gaps fall through to null, e.g. the strip bx 78..85, or (100, 50) in the middle of
            // the box grid.
            return null;
        }

        /**
         * An explicit entry always wins over the sibling, so the layout can move a sibling on its
         * own just by listing it.
         */
        private int[] grupo(String g) {
            int[] d = grupos.get(g);
            if (d != null) {
                return d;
            }
            // Grupos implícitos (hermanos): se mueven con su hermano del layout.
            if (g.equals("flecha_der")) {
                return grupos.get("barra_caja");
            }
            if (g.equals("nombre")) {
                return grupos.get("placa");
            }
            if (g.equals("movimientos")) {
                return grupos.get("caja_info");
            }
            if (g.startsWith("confirmar_")) {
                return grupos.get("liberar");
            }
            if (g.startsWith("hueco_")) {
                return grupos.get("equipo_huecos");
            }
            return null;
        }
    }

    /**
     * Null whenever the custom PC is off. lee() clears it before any check, and completo() clears
     * it on failure.
     */
    public static Layout actual;

    /** Grupos obligatorios del layout: si falta uno, el PC a medida se desactiva. */
    public static final String[] GRUPOS = {
            "placa", "retrato", "marcas_objeto", "tipos", "caja_info", "barra_caja",
            "barra_buscar", "equipo_titulo", "equipo_huecos", "liberar", "volver",
    };

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("SC Menus");
    /**
     * Never reset, so only the first reason is ever logged in a session.
     */
    private static boolean avisado;
    /**
     * Set only by completo(). From then on lee() returns null for the rest of the session.
     */
    private static boolean roto;

    /** Lee el layout o da el aviso. */
    public static Layout lee() {
        // Cleared first so that every early return below leaves the custom PC off.
        actual = null;
        if (roto) {
            return null;
        }
        try {
            // gate por versión: el layout se midió sobre un juego concreto.
            String v = FabricLoader.getInstance().getModContainer("cobblemon")
                    .map(m -> m.getMetadata().getVersion().getFriendlyString()).orElse("");
            // Prefix match, so any version string beginning with either prefix passes. A missing
            // mod yields "" and fails.
            if (!v.startsWith("1.8.2") && !v.startsWith("1.8.3")) {
                return falla("Cobblemon " + v + " (layout medido en 1.8.2/1.8.3)");
            }
            // Neither a registered canvas nor any per-scale PNG: quietly off, with no warning.
            if (Lienzos.textura(LIENZO_FONDO) == null && fondo() == null) {
                return null; // sin lienzo no hay nada que dibujar
            }

            Optional<class_3298> r = class_310.method_1551().method_1478().method_14486(LAYOUT);
            if (r.isEmpty()) {
                return null;
            }

            JsonObject j;
            try (InputStreamReader in = new InputStreamReader(r.get().method_14482(), StandardCharsets.UTF_8)) {
                // If "grupos" is missing, j is null and j.has below throws. The catch then turns
                // that into a warning.
                j = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("grupos");
            }
            Map<String, int[]> g = new HashMap<>();
            for (String n : GRUPOS) {
                if (!j.has(n)) {
                    return falla("falta el grupo " + n);
                }
                JsonArray a = j.getAsJsonArray(n);
                // A mandatory entry that is not an array of at least two numbers throws, and the
                // whole layout is rejected.
                g.put(n, new int[]{a.get(0).getAsInt(), a.get(1).getAsInt()});
            }
            // Grupos opcionales: cualquier otra entrada que sea un array.
            for (Map.Entry<String, com.google.gson.JsonElement> e : j.entrySet()) {
                // Mandatory groups are already in g. Non-array entries are ignored, but an
                // optional array shorter than two still throws and rejects everything.
                if (!g.containsKey(e.getKey()) && e.getValue().isJsonArray()) {
                    JsonArray a = e.getValue().getAsJsonArray();
                    g.put(e.getKey(), new int[]{a.get(0).getAsInt(), a.get(1).getAsInt()});
                }
            }
            // Checked only after the JSON parses, so layout errors are reported ahead of field
            // mismatches.
            if (!CamposPc.validos()) {
                return falla("campos de Cobblemon distintos");
            }
            // Hooks seen during an earlier opening must not count toward this one.
            vistos.clear();
            // Immutable copy: Layout never changes after loading.
            actual = new Layout(Map.copyOf(g));
            return actual;
        } catch (Exception e) {
            return falla(e.toString());
        }
    }

    /** Enganches vistos en este PC, para detectar los que faltan. */
    public static final java.util.Set<String> vistos = new java.util.HashSet<>();
    /** Enganches que el PC a medida necesita como mínimo para no quedarse a medias. */
    public static final java.util.List<String> NECESARIOS =
            java.util.List.of("fondo", "blitk", "texto", "almacen");

    /**
     * Hooks are recorded only while a layout is active, so an inactive PC never fills the set.
     */
    public static void visto(String k) {
        if (actual != null) {
            vistos.add(k);
        }
    }

    /**
     * Da por buena la apertura solo si se vieron todos los enganches
     * necesarios. Si falta alguno, el PC a medida se desactiva para el resto
     * de la sesión.
     */
    public static boolean completo() {
        // On success the set is emptied for the next opening. On failure roto makes the disable
        // permanent.
        if (vistos.containsAll(NECESARIOS)) {
            vistos.clear();
            return true;
        }
        roto = true;
        actual = null;
        falla("faltan enganches " + NECESARIOS.stream().filter(k -> !vistos.contains(k)).toList());
        return false;
    }

    /**
     * Always returns null so callers can write "return falla(...)". Logs only if nothing was
     * logged before.
     */
    private static Layout falla(String porque) {
        if (!avisado) {
            LOG.warn("[sc_menus] PC a medida desactivado: {}", porque);
            avisado = true;
        }
        return null;
    }

    /** Si el sprite de GUI existe (no es la textura de falta). */
    public static boolean existe(class_2960 id) {
        // A sprite counts as present unless its texture id equals the missing-texture id.
        return !class_1047.method_4539()
                .equals(class_310.method_1551().method_52699().method_18667(id).method_45851().method_45816());
    }

    // Botón de confirmar, por escala.
    public static final class_2960[] CONFIRMAR = {
            class_2960.method_60655("sc_menus", "pc_confirmar_x2"),
            class_2960.method_60655("sc_menus", "pc_confirmar_x3"),
            class_2960.method_60655("sc_menus", "pc_confirmar_x4"),
    };
    // Con el cursor encima del botón.
    public static final class_2960[] CONFIRMAR_ENCIMA = {
            class_2960.method_60655("sc_menus", "pc_confirmar_encima_x2"),
            class_2960.method_60655("sc_menus", "pc_confirmar_encima_x3"),
            class_2960.method_60655("sc_menus", "pc_confirmar_encima_x4"),
    };

    /**
     * Tamaño de letra redondeado al píxel físico de la pantalla (al menos uno),
     * para que se vea nítida a cualquier escala del HUD.
     */
    public static float letraNitida(float objetivo) {
        // Example: scale 3, target 1.2 → round(3.6) = 4 → 4/3 ≈ 1.33. Scale 2, target 0.1 →
        // round(0.2) = 0, raised to 1 → 0.5.
        double gui = class_310.method_1551().method_22683().method_4495();
        return (float) (Math.max(1, Math.round(objetivo * gui)) / gui);
    }

    /**
     * La fuente por defecto cuando la letra queda por debajo de 1,5 píxeles
     * físicos; si no, la fuente pedida.
     */
    public static class_2960 fuenteNitida(class_2960 fuente, float escala) {
        // Example: scale 2, escala 0.7 → 1.4 physical px, below 1.5, so the default font is used.
        return escala * class_310.method_1551().method_22683().method_4495() < 1.5 ? class_2583.field_24359 : fuente;
    }

    /**
     * Versión del recurso para la escala del HUD actual; si no existe, prueba
     * las escalas mayores y luego las menores.
     */
    public static class_2960 porEscala(class_2960[] juego) {
        // Arrays must be ordered x2, x3, x4. Index = rounded scale − 2, clamped to 0..2: scale 1 →
        // x2, 3 → x3, 6 → x4.
        int escala = (int) Math.round(class_310.method_1551().method_22683().method_4495());
        int k = Math.max(0, Math.min(2, escala - 2));
        for (int i = k; i < juego.length; i++) {
            if (PcAMedida.existe(juego[i])) {
                return juego[i];
            }
        }
        // Only after every larger size is missing. Returns null if none of the three exists.
        for (int i = k - 1; i >= 0; i--) {
            if (PcAMedida.existe(juego[i])) {
                return juego[i];
            }
        }
        return null;
    }

    /** El fondo a medida de la escala activa, o null si ningún PNG existe. */
    public static class_2960 fondo() {
        return porEscala(FONDO);
    }
}
