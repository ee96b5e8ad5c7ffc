package es.fentario.menus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pokédex a medida: sustituye el marco y las piezas de la Pokédex de
 * Cobblemon por texturas propias de SC Menus, en tres escalas (x2/x3/x4).
 */
public final class DexAMedida {
    // Desplazamiento vertical y tamaño del lienzo de la Pokédex, en px de GUI.
    public static final int LIENZO_DY = -10;
    public static final int LIENZO_ANCHO = 345;
    public static final int LIENZO_ALTO = 217;

    private static final String RUTA = "textures/gui/pokedex/";
    /** Texturas de la Pokédex que se omiten al sustituir piezas. */
    private static final Set<String> SALTAR = Set.of("pokedex_screen.png",
            "pokedex_screen_info_overlay.png",
            "pokedex_screen_info_viewport.png",
            "pokedex_screen_bar_search.png",
            "pokedex_screen_bar_category.png");

    private static final Logger LOG = LoggerFactory.getLogger("SC Menus");
    // Caché de existencia de los PNG propios.
    private static final Map<class_2960, Boolean> existe = new HashMap<>();

    // Marco por defecto de cada escala (x2, x3, x4).
    private static final class_2960[] MARCO = new class_2960[] {tex("marco", 2), tex("marco", 3), tex("marco", 4)};

    // Resultados memorizados de marcos y piezas por textura y escala.
    private static final Memo MEMO_MARCO = new Memo();
    private static final Memo MEMO_PIEZAS = new Memo();

    /** La Pokédex a medida está activa. */
    public static boolean activo;
    private static int escala;
    private static boolean versionLeida;
    private static boolean versionOk;

    private DexAMedida() {}

    /** Se abre la Pokédex: se vuelve a mirar qué texturas existen. */
    public static void abre() {
        existe.clear();
        MEMO_MARCO.limpia();
        MEMO_PIEZAS.limpia();
    }

    /** Elige la mayor escala (2..4) con marco propio; activa solo con versión compatible. */
    public static void decide() {
        activo = false;
        if (!version()) return;
        // The GUI scale is rounded. Outside 2 to 4 the custom Pokédex stays off.
        escala = (int) Math.round(class_310.method_1551().method_22683().method_4495());
        if (escala < 2 || escala > 4) return;
        while (escala > 2 && !hay(MARCO[escala - 2])) escala--;
        activo = hay(MARCO[escala - 2]);
    }

    /** Se cierra la Pokédex. */
    public static void cierra() {
        activo = false;
    }

    /** El marco personalizado que sustituye a {@code base}, o {@code null} si no hay ninguno que ponerle. */
    public static class_2960 marco(class_2960 base) {
        // Results are memoized per texture and scale, so a scale change never reuses a result made
        // for another scale.
        return activo ? MEMO_MARCO.get(base, escala, DexAMedida::calculaMarco) : null;
    }

    private static class_2960 calculaMarco(class_2960 t) {
        if (!"cobblemon".equals(t.method_12836()) || !t.method_12832().startsWith(RUTA + "pokedex_base"))
            return null;
        // Strips the prefix and the four-character extension. For example, pokedex_base_red.png at
        // scale 3 gives marco_red_x3.png, or the default frame for that scale if that file is
        // missing.
        String n = t.method_12832().substring((RUTA + "pokedex_base").length(), t.method_12832().length() - 4);
        class_2960 r = tex("marco" + n);
        return hay(r) ? r : MARCO[escala - 2];
    }

    /** La pieza personalizada por la que cambiar {@code t}, o {@code t} si sigue sirviendo. */
    public static class_2960 sustituye(class_2960 t) {
        return activo ? MEMO_PIEZAS.get(t, escala, DexAMedida::calculaPieza) : t;
    }

    private static class_2960 calculaPieza(class_2960 t) {
        if (!"cobblemon".equals(t.method_12836()) || !t.method_12832().startsWith(RUTA)) return t;
        String n = t.method_12832().substring(RUTA.length());
        // Skipped textures return null, unlike textures with no replacement, which return t.
        if (SALTAR.contains(n)) return null;
        class_2960 r = tex("piezas/" + n.substring(0, n.length() - 4));
        return hay(r) ? r : t;
    }

    private static class_2960 tex(String n) {
        // Uses the current escala, so it is only meaningful after decide().
        return tex(n, escala);
    }

    private static class_2960 tex(String n, int k) {
        return class_2960.method_60655("sc_menus", "textures/gui/dex/" + n + "_x" + k + ".png");
    }

    private static boolean hay(class_2960 r) {
        return existe.computeIfAbsent(r, k -> class_310.method_1551().method_1478().method_14486(k).isPresent());
    }

    private static boolean version() {
        if (!versionLeida) {
            // The version is read once per run, so a mismatch is logged only once.
            versionLeida = true;
            String v = FabricLoader.getInstance().getModContainer("cobblemon")
                    .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("");
            // Solo las versiones de Cobblemon con las que se midió la Pokédex.
            versionOk = v.startsWith("1.8.2") || v.startsWith("1.8.3");
            if (!versionOk) LOG.warn("[sc_menus] Pokédex a medida desactivada: Cobblemon {} (medida en 1.8.2/1.8.3)", v);
        }
        return versionOk;
    }

}
