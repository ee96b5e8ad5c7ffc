package es.fentario.menus;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_634;

/**
 * Filtros y selección del PC. Los chips y el texto del buscador se aplican
 * como UNA búsqueda de Cobblemon (Search, getSearch/setSearch) por reflexión:
 * si la API falta o cambia de forma, los filtros se apagan y el PC sigue igual.
 *
 * La selección se vende con el comando del servidor "sts menu pcvender".
 */
public final class PcFiltros {

    /**
     * Declaration order is the EnumSet iteration order, and therefore the order in which chips
     * appear in the filter key.
     */
    public enum Chip {
        SKINS("Mis skins"),
        SHINY("Shiny"),
        LEGENDARIO("Legendarios"),
        MARCADOS("Marcados"),
        OBJETO("Con objeto"),
        IVS("6 IVs al 31");

        public final String texto;

        Chip(String s) {
            this.texto = s;
        }
    }

    /** Lista de aspectos que cuentan como skin. */
    public static final class_2960 SKINS = class_2960.method_60655("sc_menus", "pc_skins.json");

    // Botones a medida (filtros y selección). Sin los PNG por escala se usan
    // BOTON/BOTON_ON.
    public static final class_2960 BOTON = class_2960.method_60655("sc_menus", "pc_boton");
    public static final class_2960 BOTON_ON = class_2960.method_60655("sc_menus", "pc_boton_on");
    private static final class_2960[] BOTONES = {
            id("pc_boton_x2"), id("pc_boton_x3"), id("pc_boton_x4")};
    private static final class_2960[] BOTONES_ON = {
            id("pc_boton_on_x2"), id("pc_boton_on_x3"), id("pc_boton_on_x4")};
    private static class_2960 id(String n) {
        return class_2960.method_60655("sc_menus", n);
    }

    /** {@code on}: marcado (selección) o activo (filtro puesto). */
    public static class_2960 boton(boolean on) {
        class_2960 r = PcAMedida.porEscala(on ? BOTONES_ON : BOTONES);
        // The single fallback sprites are not checked for existence.
        return r != null ? r : on ? BOTON_ON : BOTON;
    }

    /** La fuente uniforme de Minecraft, en negrita. */
    public static final class_2583 FUENTE =
            class_2583.field_24360.method_27704(class_2960.method_60656("uniform")).method_10982(true);

    /** Tope de marcados por venta. */
    public static final int MAX_MARCADOS = 30;

    /**
     * Package prefix for the Cobblemon search classes, which are only ever loaded by name.
     */
    private static final String S = "com.cobblemon.mod.common.api.storage.pc.search.";
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("SC Menus");

    public static final Set<Chip> chips = EnumSet.noneOf(Chip.class);
    public static boolean panel;
    /** Modo de selección para vender. */
    public static boolean marcando;
    /**
     * Capped at MAX_MARCADOS by alterna(). comando() emits them in PC position order, not marking
     * order.
     */
    public static final LinkedHashSet<UUID> marcados = new LinkedHashSet<>();
    /** Aspectos que cuentan como "skin" (en minúsculas). Se carga al abrir. */
    public static Set<String> skins = Set.of();
    /** Coincidencias por caja de la última sincronización. */
    public static int[] porCaja;

    /**
     * Compared by identity with the GUI's current search, to tell our search from one set by
     * anything else.
     */
    private static Object nuestra; // último Search que hemos puesto, para no repetir
    private static String clave = ""; // chips+texto ya aplicados
    private static Class<?> claseGetSearch;
    private static Method getSearch;
    private static final Object[] SIN_ARGUMENTOS = new Object[0];
    /**
     * abre() does not reset it: one failure turns filters off until restart.
     */
    private static boolean roto; // si algo de la API pública ya no encaja, no se insiste
    /**
     * Kept across openings, like firma and siguienteFirma.
     */
    private static Object ivs6Search; // el chip de IVs se compila una vez

    private PcFiltros() {
    }

    /** Al abrir el PC: carga la lista de skins y borra cualquier resto de la sesión. */
    public static void abre() {
        // Per-opening state only. roto, the signature timer and the cached IVs search survive.
        nuestra = null;
        clave = "";
        porCaja = null;
        chips.clear();
        panel = false;
        marcando = false;
        marcados.clear();
        try {
            Optional<class_3298> r = class_310.method_1551().method_1478().method_14486(SKINS);
            Set<String> s = new HashSet<>();
            if (r.isPresent()) {
                try (InputStreamReader in = new InputStreamReader(r.get().method_14482(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("aspectos")) {
                        // Lower-cased so the aspect comparison in tieneSkin is case-insensitive.
                        s.add(e.getAsString().toLowerCase(Locale.ROOT));
                    }
                }
            }
            skins = Set.copyOf(s);
        } catch (Exception e) {
            // Any read or parse error leaves the Skins chip matching nothing.
            skins = Set.of();
            LOG.warn("[sc_menus] pc_skins.json ilegible: {}", e.toString());
        }
    }

    /** La búsqueda por defecto de Cobblemon. */
    private static Object defecto() throws ReflectiveOperationException {
        Object companion = Class.forName(S + "Search").getField("Companion").get(null);
        return companion.getClass().getMethod("getDEFAULT").invoke(companion);
    }

    // Firma del contenido del PC, su próxima comprobación y el último envío de venta.
    private static long firma;
    private static long siguienteFirma;
    private static long ultimoEnvio;

    /**
     * Aplica chips + texto como UNA búsqueda de Cobblemon. Con todo apagado,
     * vuelve a la búsqueda por defecto si la nuestra seguía puesta. Sin
     * cambios no toca nada.
     */
    public static void sincroniza(Object pcGui) {
        if (roto) {
            return;
        }
        try {
            String texto = "";
            if (CamposPc.lee(pcGui, "filterWidget") instanceof class_342 eb) {
                texto = eb.method_1882();
            }
            // La clave solo se recalcula si cambian el texto o los chips.
            String k;
            // Unchanged text and chips reuse the key, avoiding a string rebuild every call.
            if (texto.equals(textoVisto) && chips.equals(chipsVistos)) {
                k = claveVista;
            } else {
                // E.g. "[SHINY, OBJETO]|pika". Trimmed and lower-cased, so "Pika " and "pika"
                // share a key, though construye still gets the raw text.
                k = chips + "|" + texto.trim().toLowerCase(Locale.ROOT);
                textoVisto = texto;
                chipsVistos.clear();
                chipsVistos.addAll(chips);
                claveVista = k;
            }

            // Cached per GUI class, and looked up again if a different class shows up.
            if (pcGui.getClass() != claseGetSearch) {
                getSearch = pcGui.getClass().getMethod("getSearch");
                claseGetSearch = pcGui.getClass();
            }
            Object actual = getSearch.invoke(pcGui, SIN_ARGUMENTOS);

            // Everything off: the default is restored only if the current search is ours, so a
            // search set elsewhere is left alone.
            if (chips.isEmpty() && texto.isBlank()) {
                if (nuestra != null && actual == nuestra) {
                    // Nosotros quitamos el filtro: que vuelva el PC completo.
                    pcGui.getClass().getMethod("setSearch",
                            Class.forName(S + "Search")).invoke(pcGui, defecto());
                }
                nuestra = null;
                porCaja = null;
                clave = k;
                return;
            }

            // La firma del contenido del PC se recalcula como mucho cada 400 ms.
            long ahora = System.currentTimeMillis();
            boolean cambiaPc = false;
            // At most one signature every 400 ms. Changes inside that window are noticed on the
            // next check.
            if (ahora >= siguienteFirma) {
                siguienteFirma = ahora + 400;
                long f = firmaPc(pcGui);
                cambiaPc = f != firma;
                firma = f;
            }
            // A search replaced by someone else (actual != nuestra) gets ours put back.
            if (nuestra != null && actual == nuestra && k.equals(clave) && !cambiaPc) {
                // Nada cambió y la búsqueda puesta sigue siendo la nuestra.
                return;
            }

            // A new object every time, so the identity check above only matches what was just set.
            nuestra = construye(texto);
            clave = k;
            pcGui.getClass().getMethod("setSearch",
                    Class.forName(S + "Search")).invoke(pcGui, nuestra);

            // Coincidencias por caja con la búsqueda nueva.
            porCaja = cuenta(pcGui, nuestra);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any failure disables filters for the session. The GUI keeps whatever search it had.
            roto = true;
            porCaja = null;
            LOG.warn("[sc_menus] filtros del PC desactivados: {}", e.toString());
        }
    }

    /** Una búsqueda de Cobblemon con un filtro por chip y otro con el texto escrito. */
    private static Object construye(String texto) throws ReflectiveOperationException {
        Class<?> search = Class.forName(S + "Search");
        Class<?> filtro = Class.forName(S + "PokemonFilter");

        // The proxies hash by identity, so every filter stays in the set even if two are
        // equivalent.
        Set<Object> fs = new HashSet<>();
        for (Chip c : chips) {
            fs.add(filtro(filtro, pk -> pasa(c, pk)));
        }
        if (!texto.isBlank()) {
            Object companion = search.getField("Companion").get(null);
            // Text is parsed by Cobblemon's own Search.of, so the same query syntax applies.
            Object porTexto = companion.getClass().getMethod("of", String.class).invoke(companion, texto);
            Method passes = search.getMethod("passes", Class.forName("com.cobblemon.mod.common.pokemon.Pokemon"));
            fs.add(filtro(filtro, pk -> {
                try {
                    return (Boolean) passes.invoke(porTexto, pk);
                } catch (ReflectiveOperationException e) {
                    // Reflection failure inside the filter counts as no match rather than breaking
                    // the search.
                    return false;
                }
            }));
        }
        // Our filters go in the first set; the other two are passed empty.
        Constructor<?> k = search.getConstructor(Set.class, Set.class, Set.class);
        return k.newInstance(fs, new HashSet<>(), new HashSet<>());
    }

    /** Un filtro de PokemonFilter armado sobre un predicado propio. */
    private static Object filtro(Class<?> iface, java.util.function.Predicate<Object> p) {
        // equals/hashCode by identity. Any other interface method throws
        // UnsupportedOperationException.
        return java.lang.reflect.Proxy.newProxyInstance(iface.getClassLoader(), new Class[]{iface},
                (proxy, m, a) -> switch (m.getName()) {
                    case "test" -> p.test(a[0]);
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == a[0];
                    case "toString" -> "PcFiltros";
                    default -> throw new UnsupportedOperationException(m.getName());
                });
    }

    /**
     * Errors, including a null result unboxed to Boolean, count as "does not match".
     */
    public static boolean pasa(Chip c, Object pk) {
        try {
            return switch (c) {
                case SKINS -> tieneSkin(pk);
                case SHINY -> (Boolean) llama(pk, "getShiny");
                case LEGENDARIO -> (Boolean) llama(pk, "isLegendary") || (Boolean) llama(pk, "isMythical");
                case MARCADOS -> marcadoPc(pk);
                case OBJETO -> !((class_1799) llama(pk, "heldItemNoCopy$common")).method_7960();
                case IVS -> ivs6(pk);
            };
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * The query is compiled once; the passes lookup is repeated on every call.
     */
    private static boolean ivs6(Object pk) throws ReflectiveOperationException {
        Class<?> search = Class.forName(S + "Search");
        if (ivs6Search == null) {
            Object companion = search.getField("Companion").get(null);
            ivs6Search = companion.getClass().getMethod("of", String.class).invoke(companion, "min_perfect_ivs=6");
        }
        return (Boolean) search.getMethod("passes", Class.forName("com.cobblemon.mod.common.pokemon.Pokemon"))
                .invoke(ivs6Search, pk);
    }

    public static boolean tieneSkin(Object pk) throws ReflectiveOperationException {
        // No skin list loaded means nothing counts as a skin.
        if (skins.isEmpty()) {
            return false;
        }
        // Checks both regular and forced aspects; either one matching is enough.
        for (String m : new String[]{"getAspects", "getForcedAspects"}) {
            if (llama(pk, m) instanceof Set<?> as) {
                for (Object a : as) {
                    if (a != null && skins.contains(a.toString().toLowerCase(Locale.ROOT))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean marcadoPc(Object pk) throws ReflectiveOperationException {
        if (llama(pk, "getMarkings") instanceof java.util.List<?> l) {
            for (Object v : l) {
                // Any non-zero marking counts as marked.
                if (v instanceof Integer i && i != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Protegido: con skin, shiny, legendario o mítico, o con marcas. */
    public static boolean protegido(Object pk) {
        return pasa(Chip.SKINS, pk) || pasa(Chip.SHINY, pk) || pasa(Chip.LEGENDARIO, pk)
                || pasa(Chip.MARCADOS, pk);
    }

    /**
     * getMethod: only public no-argument methods are found.
     */
    private static Object llama(Object o, String m) throws ReflectiveOperationException {
        return o.getClass().getMethod(m).invoke(o);
    }

    /** Los SLOTS de cada caja del PC (para contar y para marcar posiciones). */
    public static java.util.List<java.util.List<?>> cajas(Object pcGui) throws ReflectiveOperationException {
        // A box whose slots are not a List is skipped, which would shift the indices of the boxes
        // after it.
        Object pc = pcGui.getClass().getMethod("getPc").invoke(pcGui);
        java.util.List<java.util.List<?>> r = new java.util.ArrayList<>();
        if (pc.getClass().getMethod("getBoxes").invoke(pc) instanceof java.util.List<?> boxes) {
            for (Object b : boxes) {
                if (b.getClass().getMethod("getSlots").invoke(b) instanceof java.util.List<?> s) {
                    r.add(s);
                }
            }
        }
        return r;
    }

    /**
     * Suma corta del contenido RELEVANTE del PC (Pokémon, sus marcas y sus
     * aspectos), para saber si cambió algo merecedor de recalcular la búsqueda.
     * No necesita ser criptográfica; con que cambie al llegar/irse un Pokémon o
     * al cambiar sus marcas o aspectos basta.
     */
    private static long firmaPc(Object pcGui) throws ReflectiveOperationException {
        // Overflow wraps, which is fine for a change detector. An empty slot adds 0 but still
        // multiplies h by 31, so moving a Pokémon to another slot changes the result.
        long h = 1;
        for (java.util.List<?> caja : cajas(pcGui)) {
            for (Object pk : caja) {
                h = h * 31 + (pk == null ? 0 : System.identityHashCode(pk));
                if (pk != null) {
                    h = h * 31 + String.valueOf(llama(pk, "getMarkings")).hashCode()
                            + 7L * String.valueOf(llama(pk, "getAspects")).hashCode();
                }
            }
        }
        return h;
    }

    private static int[] cuenta(Object pcGui, Object search) throws ReflectiveOperationException {
        Method passes = search.getClass().getMethod("passes", Class.forName("com.cobblemon.mod.common.pokemon.Pokemon"));
        java.util.List<java.util.List<?>> cs = cajas(pcGui);
        int[] n = new int[cs.size()];
        for (int i = 0; i < cs.size(); i++) {
            for (Object pk : cs.get(i)) {
                // Empty slots are never counted.
                if (pk != null && (Boolean) passes.invoke(search, pk)) {
                    n[i]++;
                }
            }
        }
        return n;
    }

    /** Coincidencias en TODO el PC desde la última sincronización. */
    public static int total() {
        int t = 0;
        if (porCaja != null) {
            for (int v : porCaja) {
                t += v;
            }
        }
        return t;
    }

    /** Cuántas cajas tienen al menos una coincidencia. */
    public static int cajasCon() {
        int t = 0;
        if (porCaja != null) {
            for (int v : porCaja) {
                if (v > 0) {
                    t++;
                }
            }
        }
        return t;
    }

    /** Siguiente caja desde {@code desde} en la dirección {@code dir} que tenga coincidencias, o -1. */
    public static int siguienteCaja(int desde, int dir) {
        if (porCaja == null || porCaja.length == 0) {
            return -1;
        }
        // Wraps around. Length 5, desde 4, dir 1 visits 0,1,2,3,4; the last is desde itself, so it
        // returns desde when that is the only box with matches. dir must be ±1 to visit every box.
        for (int k = 1; k <= porCaja.length; k++) {
            int i = Math.floorMod(desde + dir * k, porCaja.length);
            if (porCaja[i] > 0) {
                return i;
            }
        }
        return -1;
    }

    /** {@code -Dsc.pcvender.prueba=true} activa el modo venta para probar en local. */
    public static boolean servidorVende() {
        if (Boolean.getBoolean("sc.pcvender.prueba")) {
            return true;
        }
        class_634 c = class_310.method_1551().method_1562();
        // Enabled only if the server's command tree sent to the client has a root node
        // "stspcvender".
        return c != null && c.method_2886().getRoot().getChild("stspcvender") != null;
    }

    /**
     * Marca/desmarca un Pokémon. Devuelve {@code false} si ya están los
     * {@link #MAX_MARCADOS} y no era uno marcado.
     */
    public static boolean alterna(UUID id) {
        // Removing first lets a Pokémon be unmarked even at the cap.
        if (marcados.remove(id)) {
            return true;
        }
        if (marcados.size() >= MAX_MARCADOS) {
            return false;
        }
        marcados.add(id);
        return true;
    }

    /**
     * El comando que VENDE lo marcado:
     * {@code sts menu pcvender <crc32_hex> <caja:slot,caja:slot,...>}.
     * El CRC32 sale de los UUID en el orden en que aparecen. Devuelve
     * {@code null} si ninguno de los marcados sigue en el PC.
     */
    public static String comando(Object pcGui) throws ReflectiveOperationException {
        java.util.List<java.util.List<?>> cs = cajas(pcGui);
        StringBuilder pos = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        int n = 0;
        for (int b = 0; b < cs.size() && n < MAX_MARCADOS; b++) {
            for (int s = 0; s < cs.get(b).size() && n < MAX_MARCADOS; s++) {
                Object pk = cs.get(b).get(s);
                // Marked UUIDs no longer in the PC are skipped silently.
                if (pk != null && marcados.contains((UUID) llama(pk, "getUuid"))) {
                    // Adds a comma before every entry except the first.
                    if (n++ > 0) {
                        pos.append(',');
                        ids.append(',');
                    }
                    // Zero-based box and slot indices, in the order given by cajas().
                    pos.append(b).append(':').append(s);
                    ids.append(llama(pk, "getUuid"));
                }
            }
        }
        if (n == 0) {
            return null;
        }
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        // CRC over the comma-joined UUIDs in the same order as the positions.
        crc.update(ids.toString().getBytes(StandardCharsets.US_ASCII));
        // %08x pads to eight lowercase hex digits, e.g. 0x1a2b → "00001a2b".
        return "sts menu pcvender " + String.format("%08x", crc.getValue()) + " " + pos;
    }

    /**
     * Vende la selección con el comando del servidor; como mucho un envío
     * por segundo, para no mandarlo dos veces.
     */
    public static void vende(Object pcGui) {
        long ahora = System.currentTimeMillis();
        // ultimoEnvio only moves on an actual send, so an empty or failed attempt does not block a
        // retry.
        if (ahora - ultimoEnvio < 1000) {
            return;
        }
        class_634 c = class_310.method_1551().method_1562();
        if (c == null) {
            return;
        }
        try {
            String cmd = comando(pcGui);
            if (cmd == null) {
                // The marks are kept; only the mode is left.
                marcando = false; // no queda nada marcado en el PC: mejor salir que vender a ciegas
                return;
            }
            ultimoEnvio = ahora;
            c.method_45730(cmd);
            marcando = false;
            // Cleared only after the command is handed off, so a failure above keeps the
            // selection.
            marcados.clear();
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOG.warn("[sc_menus] venta desde el PC: {}", e.toString());
        }
    }

    /** Los textos de las etiquetas se dibujan CADA FRAME: crearlos una vez y reutilizar. */
    private static final Map<String, class_2561> TEXTOS = new HashMap<>();

    public static class_2561 texto(String s) {
        class_2561 c = TEXTOS.get(s);
        if (c == null) {
            // Cleared wholesale once above 128 entries, so it never holds more than 129.
            if (TEXTOS.size() > 128) {
                TEXTOS.clear(); // los números cambian siempre: que no crezca sin freno
            }
            c = class_2561.method_43470(s).method_27696(FUENTE);
            TEXTOS.put(s, c);
        }
        return c;
    }

    public static class_339 widget(Object pcGui, String campo) {
        // Null when the field is missing or is not that kind of widget.
        return CamposPc.lee(pcGui, campo) instanceof class_339 w ? w : null;
    }

    // Última clave calculada, para no rehacerla cada tick.
    private static final Set<Chip> chipsVistos = EnumSet.noneOf(Chip.class);
    /**
     * Starts null, so the first sincroniza always builds the key.
     */
    private static String textoVisto;
    private static String claveVista = "";
}
