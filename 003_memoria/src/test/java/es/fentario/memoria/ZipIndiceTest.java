/*
 * Builds a small zip pack and wraps it in Contado to count entries() walks. It lists models under
 * ns through class_3258.method_14408 to check the index of entry names. The index is built with
 * one walk, applies under an overlay prefix and is given up when a name repeats. The last test
 * queries IndiceZip.entriesUnder directly.
 */
package es.fentario.memoria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.fentario.memoria.modelos.IndiceZip;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.class_3258;
import net.minecraft.class_3264;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Zip packs listed through the index of entry names, and the rules of that index. */
class ZipIndiceTest {

    /**
     * Only the two files under assets/ns/models/ belong in a listing; the texture, the modelsx
     * sibling and the data entry must be left out.
     */
    static final List<String> MODELOS = List.of("ns:models/a.json", "ns:models/block/b.json");

    @TempDir
    Path carpeta;

    /** A zip whose {@code entries()} calls are counted. */
    static final class Contado extends ZipFile {
        int recorridos;

        Contado(File file) throws IOException {
            super(file);
        }

        @Override
        public Enumeration<? extends ZipEntry> entries() {
            recorridos++;
            return super.entries();
        }
    }

    /**
     * The five fixed names go under the overlay prefix and any extras at the top level. TreeMap
     * gives a fixed entry order.
     */
    private Contado zip(String overlay, String... extra) throws IOException {
        Map<String, String> entries = new TreeMap<>();
        for (String name : List.of("assets/ns/models/a.json", "assets/ns/models/block/b.json", "assets/ns/textures/c.png",
                "assets/ns/modelsx/d.json", "data/ns/models/x.json")) {
            entries.put(overlay + name, "{}");
        }
        for (String name : extra) {
            entries.put(name, "{}");
        }
        Path file = carpeta.resolve("pack.zip");
        Juego.zip(file, entries);
        return new Contado(file.toFile());
    }

    private static List<String> listar(class_3258 pack) {
        List<String> ids = new ArrayList<>();
        // Collects each listed id and sorts them, so the comparison does not depend on entry
        // order.
        pack.method_14408(class_3264.field_14188, "ns", "models", (id, data) -> ids.add(id.toString()));
        Collections.sort(ids);
        return ids;
    }

    @Test
    void m3ListadoPorIndice() throws IOException {
        Contado zip = zip("");
        // The third argument is the overlay folder; empty means the pack root.
        class_3258 pack = new class_3258("file/pack.zip", zip, "");
        assertEquals(MODELOS, listar(pack));
        // Listed twice so the count below shows the second listing needs no walk.
        assertEquals(MODELOS, listar(pack));
        // One walk of the zip builds the index; the listings read the index only.
        assertEquals(1, zip.recorridos);
    }

    @Test
    void bajoOverlayLaMismaLista() throws IOException {
        Contado zip = zip("overlay_1/", "assets/ns/models/base.json");
        // Under overlay_1 the listing reads overlay_1/assets/..., and the top-level base.json is
        // not listed.
        assertEquals(MODELOS, listar(new class_3258("file/pack.zip", zip, "overlay_1")));
    }

    @Test
    void nombreRepetidoRecorreElZipEntero() throws IOException {
        Contado zip = zip("", "assets/ns/models/z.json");
        zip.close();
        // The zip tool refuses repeated names: the name of z.json is changed to a.json in the file itself.
        Path file = carpeta.resolve("pack.zip");
        byte[] bytes = Files.readAllBytes(file);
        // ISO_8859_1 maps each byte to one char and back, so only the name bytes change. Both
        // names have the same length, so every offset in the zip stays valid.
        String text = new String(bytes, StandardCharsets.ISO_8859_1).replace("models/z.json", "models/a.json");
        Files.write(file, text.getBytes(StandardCharsets.ISO_8859_1));

        Contado repetido = new Contado(file.toFile());
        class_3258 pack = new class_3258("file/pack.zip", repetido, "");
        // Both a.json entries are listed.
        assertEquals(List.of("ns:models/a.json", "ns:models/a.json", "ns:models/block/b.json"), listar(pack));
        assertEquals(listar(pack), listar(pack));
        // The index is given up: every listing walks the whole zip, after the walk that found the repeat.
        assertEquals(4, repetido.recorridos);
    }

    @Test
    void prefijoCortoOGrupoAusente() throws IOException {
        Contado zip = zip("");
        IndiceZip indice = IndiceZip.of(zip);
        // A short prefix, an absent namespace and a nested folder; the nested one yields b.json
        // only, not the a.json above it.
        assertEquals(5, Collections.list(indice.entriesUnder("assets/ns/")).size());
        assertEquals(List.of(), Collections.list(indice.entriesUnder("assets/otro/models/")));
        assertEquals(List.of("assets/ns/models/block/b.json"),
                Collections.list(indice.entriesUnder("assets/ns/models/block/")).stream().map(ZipEntry::getName).toList());
    }
}
