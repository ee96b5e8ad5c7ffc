package es.fentario.memoria.modelos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Índice de los nombres de un zip.
 *
 * <p>Se construye una sola vez, leyendo solo los nombres del directorio del zip.
 *
 * <p>Los nombres se agrupan por sus tres primeros segmentos
 * ({@code assets/cobblemon/models/}). Si algún nombre se repite no hay índice y se
 * enumera el zip entero.
 */
public final class IndiceZip {

    private final ZipFile zip;
    /** {@code null} si algún nombre se repite y no ofrecemos el índice. */
    private final Map<String, List<String>> groups;

    private IndiceZip(ZipFile zip, Map<String, List<String>> groups) {
        this.zip = zip;
        this.groups = groups;
    }

    public static IndiceZip of(ZipFile zip) {
        Map<String, List<String>> groups = new HashMap<>();
        Set<String> seen = new HashSet<>();
        // Only the names in the zip directory are read. No entry data is touched.
        for (Enumeration<? extends ZipEntry> all = zip.entries(); all.hasMoreElements(); ) {
            String name = all.nextElement().getName();
            // A repeated name means getEntry(name) could not reproduce both entries. The whole
            // index is dropped, and every lookup falls back to entries().
            if (!seen.add(name)) {
                return new IndiceZip(zip, null);
            }
            String key = key(name);
            // Names with fewer than three slashes, such as a root file, are not indexed. No prefix
            // with a key can match them anyway.
            if (key != null) {
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(name);
            }
        }
        // The cast holds because every list comes from computeIfAbsent above. Trimming saves the
        // spare capacity.
        for (List<String> g : groups.values()) {
            ((ArrayList<String>) g).trimToSize();
        }
        return new IndiceZip(zip, groups);
    }

    public ZipFile zip() {
        return zip;
    }

    /**
     * Las entradas bajo un prefijo. Sin índice, o con un prefijo de menos de tres
     * segmentos, todas las del zip, como {@link ZipFile#entries()}.
     *
     * @param prefix p. ej. {@code assets/minecraft/models/}
     */
    public Enumeration<? extends ZipEntry> entriesUnder(String prefix) {
        String key = key(prefix);
        if (key == null || groups == null) {
            return zip.entries();
        }
        // A key with no group yields an empty enumeration.
        List<String> group = groups.getOrDefault(key, Collections.emptyList());
        List<ZipEntry> hits = new ArrayList<>();
        for (String name : group) {
            // A group holds everything under the first three segments, while the prefix may go
            // deeper, e.g. assets/cobblemon/models/block/.
            if (!name.startsWith(prefix)) {
                continue;
            }
            ZipEntry e = zip.getEntry(name);
            if (e != null) {
                hits.add(e);
            }
        }
        return Collections.enumeration(hits);
    }

    /**
     * El prefijo de agrupación: los tres primeros segmentos completos
     * ({@code assets/cobblemon/models/}), o {@code null} si el nombre no los tiene.
     */
    private static String key(String name) {
        // Examples: "assets/cobblemon/models/a.json" gives "assets/cobblemon/models/", and
        // "assets/cobblemon/a.json" gives null.
        int slash = -1;
        for (int n = 0; n < 3; n++) {
            slash = name.indexOf('/', slash + 1);
            if (slash < 0) {
                return null;
            }
        }
        return name.substring(0, slash + 1);
    }
}
