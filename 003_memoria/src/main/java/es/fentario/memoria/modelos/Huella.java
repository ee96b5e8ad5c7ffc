/*
 * When the system property names a file path, forces every Cobblemon model to bake after a
 * resource reload and writes one tab-separated line per model id: cube count, vertex count and a
 * vertex hash. afterReload walks the models of each resolver in the variation repository and bakes
 * any LazyBone. It gathers the lines in a TreeMap, so the file comes out sorted by id and a
 * repeated id keeps only its last entry. describe renders each ModelPart into HashConsumer, and
 * the elapsed time and heap use around the baking go to the log.
 */
package es.fentario.memoria.modelos;

import com.cobblemon.mod.common.client.render.VaryingRenderableResolver;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;

import es.fentario.memoria.SCMemoria;

import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

public final class Huella {

    private Huella() {
    }

    /**
     * Si la propiedad del sistema {@code sc.memoria.huella} da una ruta, bakea todos los
     * modelos y escribe allí, modelo a modelo, sus cubos, vértices y hash.
     */
    public static void afterReload() {
        String out = System.getProperty("sc.memoria.huella");
        if (out == null || out.isBlank()) {
            return;
        }
        try {
            Runtime rt = Runtime.getRuntime();
            // A collection before each heap reading keeps earlier garbage out of the before and
            // after figures, though the JVM treats the call only as a hint.
            System.gc();
            long before = rt.totalMemory() - rt.freeMemory();
            long t0 = System.nanoTime();

            Map<String, String> lines = new TreeMap<>();
            int resolvers = 0;
            for (VaryingRenderableResolver r : VaryingModelRepository.INSTANCE.getVariations().values()) {
                resolvers++;
                for (Map.Entry<class_2960, Bone> e : r.getModels().entrySet()) {
                    Bone b = e.getValue();
                    // LazyBone.bake caches its result, so after this pass every deferred model
                    // stays baked.
                    if (b instanceof LazyBone lazy) {
                        b = lazy.bake();
                    }
                    lines.put(e.getKey().toString(), describe(b));
                }
            }

            long ms = (System.nanoTime() - t0) / 1_000_000L;
            System.gc();
            long after = rt.totalMemory() - rt.freeMemory();

            List<String> sorted = new ArrayList<>();
            lines.forEach((k, v) -> sorted.add(k + "\t" + v));
            Path p = Paths.get(out);
            try (BufferedWriter w = Files.newBufferedWriter(p, StandardCharsets.UTF_8)) {
                for (String s : sorted) {
                    w.write(s);
                    w.newLine();
                }
            }
            SCMemoria.LOG.info("[SC Memoria] Huella: {} models of {} resolvers in {} ms; heap {} MB before, {} MB after baking all -> {}",
                    lines.size(), resolvers, ms, before / 1_000_000L, after / 1_000_000L, p);
        } catch (Throwable t) {
            // Any failure, writing the file included, only logs a warning, so the reload hook
            // never throws.
            SCMemoria.LOG.warn("[SC Memoria] Huella failed: {}", t.toString());
        }
    }

    /**
     * Cubos, vértices y hash de los vértices del modelo. Lo que no es un ModelPart se
     * señala con su clase.
     */
    private static String describe(Bone bone) {
        if (bone instanceof class_630 part) {
            int[] cubes = {0};
            // The counter lives in a one-element array because the lambda cannot assign a local
            // variable.
            part.method_35745(new class_4587(), (pose, path, index, cube) -> cubes[0]++);
            HashConsumer c = new HashConsumer();
            // The light and overlay arguments have no effect on the result, since HashConsumer
            // ignores them.
            part.method_22698(new class_4587(), c, 0xF000F0, 0);
            return cubes[0] + "\t" + c.vertices + "\t" + Long.toHexString(c.hash);
        }
        return "not-a-modelpart " + bone.getClass().getName();
    }

    /**
     * Hashea la posición, la UV y la normal de cada vértice; el color, el overlay y la
     * luz no cuentan.
     */
    private static final class HashConsumer implements class_4588 {
        /**
         * Each mixed float turns the hash h into 31 * h plus its bits, and overflow wraps. For
         * example, mix(0f) leaves 31 * h, because the bits of 0.0f are 0. The result therefore
         * depends on vertex order.
         */
        long hash = 1125899906842597L;
        int vertices;

        private void mix(float f) {
            hash = 31 * hash + Float.floatToIntBits(f);
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            // Vertices are counted only here, once for each position call.
            vertices++;
            mix(x); mix(y); mix(z);
            return this;
        }

        @Override
        public class_4588 method_1336(int r, int g, int b, int a) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            mix(u); mix(v);
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            mix(x); mix(y); mix(z);
            return this;
        }
    }
}
