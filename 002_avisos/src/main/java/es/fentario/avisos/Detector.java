package es.fentario.avisos;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_3298;
import net.minecraft.class_370;

/**
 * Detección de fallos del cliente a partir del log, las excepciones y el fin de cada
 * recarga de recursos. Cada fallo se notifica con Envio bajo su código: SC-91 (SC-Pack
 * no activo), SC-92 (texturas faltantes) y SC-93 (fallo de un modelo Cobblemon).
 * Las categorías parte/modelo/pose de SC-93 solo cuentan si tocan Cobblemon.
 */
final class Detector {

    /** Identificador del pack que cuenta como SC-Pack propio. */
    static final String SC_PACK = "file/SC-Pack.zip";

    /** Texturas faltantes conocidas que no se informan. */
    static final Set<String> BASE = Set.of(
            "minecraft:item/shield", "minecraft:item/crossbow",
            "minecraft:item/butterfree_bonnet", "minecraft:guis/pixel");

    // Espacios de nombres de mods que gestionan sus propias texturas: sus ausencias no se informan.
    static final Set<String> NS_IGNORADOS = Set.of("_iainternal", "myitems");

    /** Tope de texturas faltantes acumuladas entre recargas. */
    static final int MAX_FALTAN = 5000;

    // ---------- Estado ----------

    private static final Object CERROJO = new Object();
    private static Set<String> faltan = new HashSet<>();
    private static boolean desbordado;
    private static final AtomicBoolean MODELO_VISTO = new AtomicBoolean();
    /** Hubo un error al cargar packs desde la última comprobación. */
    private static volatile boolean errorPacks;

    // ---------- Registro ----------

    private static final String GEO = "Failed to load model file with identifier ";

    private static final Pattern PARTE = Pattern.compile("^Can't find part (\\S+)");
    private static final Pattern MODELO = Pattern.compile("^Unable to load model (\\S+) for (\\S+)");
    private static final Pattern POSE = Pattern.compile("^Failed to deserialize pose");
    private static final Pattern POSE_GRUPO = Pattern.compile("bedrock\\(\\s*['\"]?([A-Za-z0-9_]+)");
    /**
     * 1 to 60 characters, without '/' and not starting with '.' or '-', so paths are rejected. The
     * 60 matches Envio.SANO.
     */
    private static final Pattern NOMBRE = Pattern.compile("[A-Za-z0-9_][A-Za-z0-9_.-]{0,59}");
    /**
     * Namespace of 1 to 40 characters, then ':' and one or more non-empty segments separated by
     * '/'.
     */
    private static final Pattern ID = Pattern.compile("[a-z0-9_.-]{1,40}:[A-Za-z0-9_.-]+(/[A-Za-z0-9_.-]+)*");

    private Detector() {}

    // ---------- Captura ----------

    /** Cada línea del log (y su excepción) entra por el appender (Escucha). */
    static void linea(String msg, Throwable thrown) {
        if (msg != null) {
            if (msg.startsWith("Missing textures in model")) {
                texturas(msg);
            } else if (msg.startsWith(GEO)) {
                String stem = geoDe(msg);
                if (stem != null) {
                    // Se pasa el identificador del fichero de la línea para averiguar su origen.
                    modelo("geo", nombre(stem),
                            msg.substring(GEO.length()).split("\\s", 2)[0], false);
                }
            }
        }
        if (thrown != null) {
            excepcion(thrown, false);
        }
    }

    /** Acumula las texturas faltantes nuevas de la línea, hasta MAX_FALTAN. */
    private static void texturas(String msg) {
        // Filtering happens before taking the lock, so the lock only covers the set updates.
        TreeSet<String> ids = nuevas(texturasDe(msg));
        synchronized (CERROJO) {
            for (String id : ids) {
                // Ids already stored never count as overflow. Once the set holds MAX_FALTAN ids,
                // only an unseen id sets desbordado.
                if (faltan.size() < MAX_FALTAN) {
                    faltan.add(id);
                } else if (!faltan.contains(id)) {
                    desbordado = true;
                }
            }
        }
    }

    /**
     * Identificadores de textura de la línea "Missing textures in model" (solo los bien
     * formados). Se salta la primera línea y de cada una de las demás se toma lo que sigue
     * al segundo ':'. El orden es el de la línea.
     */
    static List<String> texturasDe(String msg) {
        List<String> ids = new ArrayList<>();
        // The first line is skipped. Example: a later line "a:b:minecraft:item/x" yields
        // "minecraft:item/x". Lines with fewer than two ':' or an empty rest are dropped.
        String[] lineas = msg.split("\n");
        for (int i = 1; i < lineas.length; i++) {
            String s = lineas[i].trim();
            int primero = s.indexOf(':');
            int segundo = primero < 0 ? -1 : s.indexOf(':', primero + 1);
            if (segundo >= 0 && segundo + 1 < s.length()
                    && ID.matcher(s.substring(segundo + 1)).matches()) {
                ids.add(s.substring(segundo + 1));
            }
        }
        return ids;
    }

    /** Stem del geo de un identificador Cobblemon bien formado, o null en otro caso. */
    static String geoDe(String msg) {
        // Assumes msg starts with GEO. With nothing after the prefix, id is "" and fails ID.
        String id = msg.substring(GEO.length()).split("\\s", 2)[0];
        if (id.startsWith("cobblemon:bedrock/") && ID.matcher(id).matches()) {
            // Example: "cobblemon:bedrock/pokemon/models/foo.geo.json" gives "foo".
            return id.substring(id.lastIndexOf('/') + 1).replaceFirst("\\.geo\\.json$|\\.json$", "");
        }
        return null;
    }

    /**
     * Descarta las texturas conocidas (BASE) y las de los espacios de nombres ignorados;
     * el resultado sale ordenado.
     */
    static TreeSet<String> nuevas(Collection<String> ids) {
        TreeSet<String> nuevas = new TreeSet<>();
        for (String id : ids) {
            int dp = id.indexOf(':');
            // An id without ':' is checked against the ignored namespaces as "minecraft".
            String ns = dp < 0 ? "minecraft" : id.substring(0, dp);
            if (!BASE.contains(id) && !NS_IGNORADOS.contains(ns)) {
                nuevas.add(id);
            }
        }
        return nuevas;
    }

    /** True si clasificó y despachó algún código. A lo más un informe de modelo por vida. */
    static boolean excepcion(Throwable t, boolean esperar) {
        // Once a model report has gone out, further exceptions are not classified. A caller that
        // waits still blocks on the existing SC-93 send.
        if (MODELO_VISTO.get()) {
            if (esperar) { Envio.esperar("SC-93"); }
            return false;
        }
        String[] r = clasificar(t);
        if (r == null) { return false; }
        modelo(r[0], r[1], esperar);
        return true;
    }

    /** Primera categoría que casa con la cadena causal, o null. */
    static String[] clasificar(Throwable t) {
        Map<Throwable, Boolean> vistos = new IdentityHashMap<>();
        // Walks at most 12 causes. The identity map stops the walk at the first cause already
        // seen, so a cyclic cause chain cannot loop forever.
        for (Throwable c = t; c != null && vistos.put(c, true) == null && vistos.size() <= 12; c = c.getCause()) {
            String m = c.getMessage();
            if (m == null) { continue; }

            Matcher mp = PARTE.matcher(m);
            // The Cobblemon check (here and for poses) runs over the whole chain starting from t,
            // not just over the cause that matched.
            if (c instanceof NoSuchElementException && mp.find() && deCobblemon(t)) {
                return new String[]{"parte", nombre(mp.group(1))};
            }

            Matcher mm = MODELO.matcher(m);
            if (mm.find() && mm.group(2).startsWith("cobblemon:")) {
                String id = mm.group(1);
                String n = ID.matcher(id).matches()
                        ? nombre(id.substring(id.indexOf(':') + 1).replaceFirst("\\.geo$", ""))
                        : null;
                return new String[]{"modelo", n};
            }

            if (POSE.matcher(m).find() && deCobblemon(t)) {
                Matcher g = POSE_GRUPO.matcher(m);
                return new String[]{"pose", g.find() ? nombre(g.group(1)) : null};
            }
        }
        return null;
    }

    /** El nombre solo se envía si parece un nombre y no una ruta. */
    static String nombre(String s) {
        return s != null && NOMBRE.matcher(s).matches() ? s : null;
    }

    /** True si alguna traza de la cadena causal pasa por clases de Cobblemon. */
    private static boolean deCobblemon(Throwable t) {
        Map<Throwable, Boolean> vistos = new IdentityHashMap<>();
        for (Throwable c = t; c != null && vistos.put(c, true) == null && vistos.size() <= 12; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                if (e.getClassName().startsWith("com.cobblemon.")) { return true; }
            }
        }
        return false;
    }

    // ---------- Informe ----------

    private static void modelo(String tipo, String nombre, boolean esperar) {
        modelo(tipo, nombre, null, esperar);
    }

    private static void modelo(String tipo, String nombre, String fichero, boolean esperar) {
        // Only the first caller across all threads gets past this, and the flag is never reset, so
        // SC-93 goes out at most once per process. Later callers that must wait join the send
        // already reserved.
        if (!MODELO_VISTO.compareAndSet(false, true)) {
            if (esperar) { Envio.esperar("SC-93"); }
            return;
        }
        SCAvisos.LOG.info("[SC Avisos] SC-93: Cobblemon model fault ({}, {})", tipo, nombre);
        Map<String, String> q = new LinkedHashMap<>();
        q.put("x", tipo);
        q.put("m", nombre);
        // Only the non-waiting path looks up an origin. The waiting path never adds o.
        if (esperar) {
            Envio.enviar("SC-93", q, true);
        } else {
            // A file id from the log line takes priority. Otherwise only the "modelo" category
            // searches the models by name.
            String o = fichero != null ? origen(fichero)
                    : "modelo".equals(tipo) ? origenModelo(nombre) : null;
            if (o != null) { q.put("o", o); }
            Envio.enviar("SC-93", q, false);
        }
    }

    /** Categoría del origen de un pack, para o: el identificador real nunca sale. */
    static String origenDePack(String packId) {
        // Examples: null gives "nada", "file/SC-Old.zip" gives "sc-viejo", "file/x.zip" gives
        // "otro", and any unknown id gives "mod".
        if (packId == null) { return "nada"; }
        if (packId.equals(SC_PACK)) { return "sc"; }
        if (packId.startsWith("file/")) {
            String n = packId.substring("file/".length());
            return n.startsWith("SC-") || n.startsWith("SC ") ? "sc-viejo" : "otro";
        }
        if (packId.equals("vanilla")) { return "juego"; }
        return "mod";
    }

    /** Categoría del pack que aporta el recurso, o null si no se puede averiguar. */
    static String origen(String id) {
        try {
            class_310 mc = class_310.method_1551();
            if (mc == null || !ID.matcher(id).matches()) { return null; }
            Optional<class_3298> r = mc.method_1478().method_14486(class_2960.method_60654(id));
            return origenDePack(r.map(class_3298::method_14480).orElse(null));
        } catch (Throwable t) {
            return null;
        }
    }

    /** Categoría del pack que aporta el .geo.json del modelo en bedrock/pokemon/models. */
    private static String origenModelo(String nombre) {
        if (nombre == null) { return null; }
        try {
            class_310 mc = class_310.method_1551();
            // The leading '/' keeps "foo" from matching "barfoo.geo.json". Only the first entry
            // found is used.
            String fin = "/" + nombre + ".geo.json";
            Map<class_2960, class_3298> hallados = mc.method_1478()
                    .method_14488("bedrock/pokemon/models", loc -> loc.method_12832().endsWith(fin));
            if (hallados.isEmpty()) { return "nada"; }
            return origenDePack(hallados.values().iterator().next().method_14480());
        } catch (Throwable t) {
            return null;
        }
    }

    // ---------- Errores de packs y cierres ----------

    /** Marca el error de packs para la próxima comprobación y clasifica la excepción. */
    static void errorDePacks(Throwable t) {
        errorPacks = true;
        if (t != null) { excepcion(t, false); }
    }

    /** Cierre del juego: clasifica la causa y espera a que salga el informe. */
    static void crash(Throwable t) {
        if (t != null) { excepcion(t, true); }
    }

    // ---------- Fin de recarga ----------

    /** Al terminar una recarga: texturas faltantes (SC-92) y estado del SC-Pack (SC-91). */
    static void finRecarga(class_310 mc) {
        // The texture check runs before the pack check on every recarga.
        comprobarTexturas();
        comprobarPack(mc);
    }

    /** Vacía lo acumulado y envía un solo aviso por recarga. */
    private static void comprobarTexturas() {
        TreeSet<String> nuevas;
        boolean lleno;
        synchronized (CERROJO) {
            // Copy and swap happen under the lock, so ids added during the report land in the next
            // recarga. Logging and sending run outside it.
            nuevas = new TreeSet<>(faltan);
            lleno = desbordado;
            faltan = new HashSet<>();
            desbordado = false;
        }
        if (nuevas.isEmpty()) { return; }
        String primera = nuevas.first();
        // When overflowed, the set holds exactly 5000 ids, so "5000-mas" replaces a count that
        // would be misleading.
        String n = lleno ? "5000-mas" : String.valueOf(nuevas.size());
        SCAvisos.LOG.info("[SC Avisos] SC-92: {} missing textures beyond the known ones (first: {})", n, primera);
        Map<String, String> q = new LinkedHashMap<>();
        q.put("n", n);
        // Every stored id passed ID, which requires ':', so indexOf is never -1 here.
        q.put("m", primera.substring(0, primera.indexOf(':'))); // espacio de nombres de la primera textura
        // Example: "minecraft:item/foo" becomes "minecraft.item.foo".
        q.put("t", primera.replace(':', '.').replace('/', '.')); // separadores de puntos, no barras
        int dp = primera.indexOf(':');
        // Example: "minecraft:item/foo" is looked up as "minecraft:textures/item/foo.png".
        String o = origen(primera.substring(0, dp) + ":textures/" + primera.substring(dp + 1) + ".png");
        if (o != null) { q.put("o", o); }
        Envio.enviar("SC-92", q, false);
    }

    /** Estado del SC-Pack; si no está activo, lo comunica y avisa al jugador si está apagado. */
    private static void comprobarPack(class_310 mc) {
        // The flag is read and cleared, so a pack error affects only one check.
        boolean huboError = errorPacks;
        errorPacks = false;

        class_3283 repo = mc.method_1520();
        if (repo.method_29210().contains(SC_PACK)) {
            AvisoServidor.ok(mc.method_1479(), SC_PACK);
            return;
        }

        // Otro pack SC activo (de servidor o una variante del SC-Pack).
        String activoSC = repo.method_29210().stream().filter(Detector::esPackSC).findFirst().orElse(null);
        boolean otroSC = activoSC != null;

        // Priority: "error" wins over "apagado", which wins over "falta".
        String x = huboError ? "error"
                : repo.method_29206().contains(SC_PACK) ? "apagado" : "falta";
        String servidor = otroSC ? "ok"
                : huboError ? "error"
                : repo.method_29206().stream().anyMatch(id -> id.equals(SC_PACK) || esPackSC(id))
                ? "apagado" : "falta";
        // Captured on the calling thread before the task moves to the background thread.
        File juego = mc.field_1697;
        Path carpeta = mc.method_1479();
        // The file read, the report and the toast run on Envio's single background thread, in
        // submission order.
        Envio.enSegundoPlano(() -> {
            if (otroSC) { AvisoServidor.ok(carpeta, activoSC); }
            else { AvisoServidor.estado(apagadoAPropósito(juego) ? "elegido" : servidor); }
            if (apagadoAPropósito(juego)) { return; }
            SCAvisos.LOG.info("[SC Avisos] SC-91: SC-Pack is not active ({})", x);
            Map<String, String> q = new LinkedHashMap<>();
            q.put("x", x);
            Envio.enviar("SC-91", q, false);
            // El aviso visible solo si el SC-Pack está apagado y no hay otro SC activo.
            if ("apagado".equals(x) && !otroSC && AVISO_PACK.compareAndSet(false, true)) {
                // The toast is handed back to the client thread.
                mc.execute(() -> mc.method_1566().method_1999(class_370.method_29047(mc,
                        class_370.class_9037.field_47588,
                        class_2561.method_43470("SC-Pack desactivado"),
                        class_2561.method_43470("Sin él no verás skins ni menús. Actívalo en Opciones › Paquetes de recursos."))));
            }
        });
    }

    /** Pack SC distinto del propio: id server/* u otro SC-* / "SC " en file/. */
    private static final Pattern OTRO_SC = Pattern.compile("file/SC[- ][^/]*");

    static boolean esPackSC(String id) {
        // This also matches SC_PACK itself. Callers that need to tell them apart check SC_PACK
        // first.
        return id.startsWith("server/") || OTRO_SC.matcher(id).matches();
    }

    /** El aviso visible de SC-Pack apagado sale a lo más una vez por vida. */
    private static final AtomicBoolean AVISO_PACK = new AtomicBoolean();

    /** ¿Lo desactivó el usuario? Se mira en .sc-packs-apagados.json de la carpeta del juego. */
    static boolean apagadoAPropósito(File juego) {
        try {
            File f = new File(juego, ".sc-packs-apagados.json");
            // Files over 64 KiB are ignored. The check is a plain substring search for the quoted
            // name, and any read error counts as "not disabled".
            return f.isFile() && f.length() <= 65536
                    && new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("\"SC-Pack.zip\"");
        } catch (Throwable t) {
            return false;
        }
    }
}
