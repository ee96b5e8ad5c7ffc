package es.fentario.menus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_491;
import net.minecraft.class_518;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Carcasas por pantalla: marcos propios de SC Menus cuya caja de controles y
 * placas se leen de {@code carcasas.json}. Sin caja, o sin lienzo ni sprite
 * para la pantalla, no hay carcasa y la pantalla se dibuja como siempre.
 */
public final class CarcasasPantalla {

    /** Los mapeos (JSON bajo assets). */
    public static final class_2960 JSON = class_2960.method_60655("sc_menus", "carcasas.json");

    private static final Logger LOG = LoggerFactory.getLogger("SC Menus");

    /** Pantalla ("inventario", "horse", ...) -> caja de controles {x,y,ancho,alto} en px del marco. */
    private static Map<String, int[]> cajas = Map.of();
    /** Pantalla -> etiqueta de placa -> caja {x,y,ancho,alto} en px del marco. */
    private static Map<String, Map<String, int[]>> placas = Map.of();
    /** Generación del lote con el que se leyó carcasas.json. */
    private static int leida = -1;
    /** Pantalla -> lienzo que se repinta (varias pantallas pueden compartir uno). */
    private static Map<String, String> lienzos = Map.of();
    /** Pantalla -> id interno del lienzo. */
    private static final Map<String, String> NOMBRES = new HashMap<>();
    /** Pantalla -> sprite del marco. */
    private static final Map<String, class_2960> SPRITES = new HashMap<>();

    /**
     * Cache for clave(). The screen is compared by identity, and a cached null result is reused
     * too.
     */
    private static Object ultimaPantalla;
    private static boolean ultimoLibro;
    private static int ultimaGeneracion;
    private static String ultimaClave;

    private CarcasasPantalla() {}

    /**
     * Caja (x, y, ancho, alto en px DEL MARCO) de los controles nativos para
     * {@code pantalla}; {@code null} si no aplica (recursos aún no listos, sin
     * caja para esa pantalla, o sin lienzo ni sprite).
     */
    public static int[] caja(String pantalla) {
        // Nothing is read from carcasas.json until resources are ready.
        if (!HdPorEscala.listo()) return null;
        leeMapeos();
        int[] c = cajas.get(pantalla);
        // A box alone is not enough. The screen also needs a canvas texture or an existing frame
        // sprite.
        return c != null && (Lienzos.textura(lienzo(pantalla)) != null || HdPorEscala.existe(sprite(pantalla)))
                ? c : null;
    }

    /**
     * Caja (x, y, ancho, alto en px DEL MARCO) de la placa con la etiqueta
     * {@code etiqueta} para {@code pantalla}; {@code null} si la pantalla no
     * tiene esa placa o si no hay carcasa para la pantalla.
     */
    public static int[] placa(String pantalla, String etiqueta) {
        // Uses the same check as caja, which also triggers the reload, so a plate never appears on
        // a screen that has no shell.
        if (caja(pantalla) == null) return null;
        Map<String, int[]> m = placas.get(pantalla);
        return m == null ? null : m.get(etiqueta);
    }

    /**
     * Id interno del lienzo de esta pantalla (con caché, que se vacía al
     * releer carcasas.json).
     */
    public static String lienzo(String pantalla) {
        String n = NOMBRES.get(pantalla);
        if (n == null) {
            // Screens without a "_lienzos" entry use their own name, e.g. "horse" gives
            // "carcasa_horse". Two screens mapped to "x" share "carcasa_x".
            n = "carcasa_" + lienzos.getOrDefault(pantalla, pantalla);
            NOMBRES.put(pantalla, n);
        }
        return n;
    }

    /** Id del sprite del marco de {@code pantalla}. */
    public static class_2960 sprite(String pantalla) {
        // Depends only on the screen name, so this cache is never cleared. For example,
        // "inventario" gives sc_menus:carcasa_inventario.
        return SPRITES.computeIfAbsent(pantalla,
                p -> class_2960.method_60655("sc_menus", "carcasa_" + p));
    }

    /**
     * Clave de carcasa de la pantalla. Se recalcula solo al cambiar de
     * pantalla, de lote de recursos o al alternar el libro de recetas.
     * {@code null} = no hay carcasa.
     */
    public static String clave(class_465<?> s) {
        // Checked before the cache, so this screen never gets the "_libro" suffix.
        if (s instanceof class_481)
            return "creativo";
        boolean libro = s instanceof class_518 r && r.method_2659().method_2605();
        int gen = HdPorEscala.generacion();
        // Recomputes only when the screen, the book state or the resource generation changes.
        if (s == ultimaPantalla && libro == ultimoLibro && gen == ultimaGeneracion) return ultimaClave;
        String k = calculaClave(s, libro);
        ultimaPantalla = s;
        ultimoLibro = libro;
        ultimaGeneracion = gen;
        ultimaClave = k;
        return k;
    }

    private static String calculaClave(class_465<?> s, boolean libro) {
        String base;
        if (s instanceof class_490)
            base = "inventario";
        else if (s instanceof class_491)
            base = "horse";
        else {
            // Los títulos con glifos de uso privado quedan sin carcasa.
            if (conGlifos(s.method_25440().getString())) return null;
            class_2960 k;
            try {
                k = class_7923.field_41187.method_10221(s.method_17577().method_17358());
            } catch (UnsupportedOperationException e) {
                // Menú sin tipo registrado: sin carcasa.
                return null;
            }
            if (k == null) return null;
            // Ids in the "minecraft" namespace keep only their path. Other ids get a namespace
            // prefix and their slashes flattened, so "mod:a/b" gives "mod_a_b".
            base = k.method_12836().equals("minecraft") ? k.method_12832()
                    : k.method_12836() + "_" + k.method_12832().replace('/', '_');
        }
        // With the book open, "inventario" becomes "inventario_libro", which needs its own box in
        // the JSON.
        return libro ? base + "_libro" : base;
    }

    /** El texto lleva caracteres del área de uso privado (glifos de fuente propia). */
    public static boolean conGlifos(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Covers only the private use range U+E000 to U+F8FF. Private use code points outside
            // the basic plane are not detected.
            if (c >= '\ue000' && c <= '\uf8ff') return true;
        }
        return false;
    }

    /** Recarga carcasas.json al cambiar el lote de recursos. */
    private static void leeMapeos() {
        int g = HdPorEscala.generacion();
        // Reads at most once per generation. A failed read is not retried until the generation
        // changes.
        if (g == leida) return;
        leida = g;
        cajas = lee();
        // Canvas ids depend on the "_lienzos" mapping that was just reread.
        NOMBRES.clear();
    }

    private static Map<String, int[]> lee() {
        Optional<class_3298> r = class_310.method_1551().method_1478().method_14486(JSON);
        // Cleared first, so a missing or unreadable file leaves no canvases from the previous
        // read.
        lienzos = Map.of();
        if (r.isEmpty()) return Map.of();
        try (var in = new InputStreamReader(r.get().method_14482(), StandardCharsets.UTF_8)) {
            JsonObject j = JsonParser.parseReader(in).getAsJsonObject();
            Map<String, int[]> m = new HashMap<>();
            Map<String, Map<String, int[]>> pl = new HashMap<>();
            // "_placas": {"pantalla": {"etiqueta": [x, y, ancho, alto]}}
            if (j.has("_placas") && j.get("_placas").isJsonObject()) {
                for (Map.Entry<String, JsonElement> p : j.getAsJsonObject("_placas").entrySet()) {
                    if (!p.getValue().isJsonObject()) continue;
                    for (Map.Entry<String, JsonElement> e : p.getValue().getAsJsonObject().entrySet()) {
                        JsonArray a = e.getValue().getAsJsonArray();
                        // Only four-number entries are kept; other lengths are ignored.
                        if (a.size() == 4)
                            pl.computeIfAbsent(p.getKey(), k -> new HashMap<>()).put(e.getKey(),
                                    new int[]{a.get(0).getAsInt(), a.get(1).getAsInt(),
                                            a.get(2).getAsInt(), a.get(3).getAsInt()});
                    }
                }
            }
            placas = Map.copyOf(pl);
            // las claves que no son pantalla llevan "_"; el resto son cajas
            Map<String, String> li = new HashMap<>();
            if (j.has("_lienzos") && j.get("_lienzos").isJsonObject())
                for (Map.Entry<String, JsonElement> e : j.getAsJsonObject("_lienzos").entrySet())
                    if (e.getValue().isJsonPrimitive()) li.put(e.getKey(), e.getValue().getAsString());
            lienzos = Map.copyOf(li);
            // Top-level arrays of four numbers become boxes. "_placas" and "_lienzos" are objects,
            // so the array check skips them.
            for (Map.Entry<String, JsonElement> e : j.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                JsonArray a = e.getValue().getAsJsonArray();
                if (a.size() == 4) m.put(e.getKey(), new int[]{a.get(0).getAsInt(), a.get(1).getAsInt(),
                        a.get(2).getAsInt(), a.get(3).getAsInt()});
            }
            return Map.copyOf(m);
        } catch (Exception ex) {
            LOG.warn("[sc_menus] carcasas.json ilegible: {}", ex.toString());
            return Map.of();
        }
    }
}
