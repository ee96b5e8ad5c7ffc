package es.fentario.memoria.modelos;

import com.cobblemon.mod.common.client.render.models.blockbench.TexturedModel;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/**
 * Un {@link Bone} que espera a que lo usen.
 *
 * <p>Guarda el JSON del modelo comprimido y lo bakea la primera vez que se le pide algo;
 * desde entonces delega en el hueso bakeado.
 */
public final class LazyBone implements Bone {

    private final class_2960 id;
    /** JSON comprimido, nivel 1; se suelta al bakear. */
    private byte[] deflated;
    /**
     * The uncompressed size sizes the inflate buffer and detects truncated data.
     */
    private int length;
    /** El hueso bakeado, {@code null} hasta el primer uso. */
    private volatile Bone baked;

    public LazyBone(class_2960 id, byte[] json) {
        this.id = id;
        this.length = json.length;
        // end() in the finally block frees the Deflater's native memory even if compression
        // throws.
        Deflater d = new Deflater(Deflater.BEST_SPEED);
        try {
            d.setInput(json);
            d.finish();
            // The initial capacity guesses a quarter of the JSON, with a minimum of 64 bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64, json.length / 4));
            byte[] buf = new byte[8192];
            while (!d.finished()) {
                // Each call fills at most one 8 KiB buffer, so the loop runs until the stream
                // reports finished.
                out.write(buf, 0, d.deflate(buf));
            }
            this.deflated = out.toByteArray();
        } finally {
            d.end();
        }
    }

    public class_2960 id() {
        return id;
    }

    public Bone bake() {
        // A lock-free fast path once baked. The re-check under the lock makes exactly one thread
        // bake.
        Bone b = baked;
        if (b != null) {
            return b;
        }
        synchronized (this) {
            if (baked == null) {
                String text = new String(inflate(), StandardCharsets.UTF_8);
                TexturedModel model = TexturedModel.Companion.from(text);
                if (model == null) {
                    // Ya se parseó al diferirlo, así que esto no debería pasar.
                    throw new IllegalStateException("[SC Memoria] model " + id + " no longer parses");
                }
                baked = model.create().method_32109();
                // El JSON comprimido ya no hace falta.
                deflated = null;
                // Called once per LazyBone, inside the lock.
                ModelosBajoDemanda.baked(id);
            }
            return baked;
        }
    }

    private byte[] inflate() {
        Inflater in = new Inflater();
        try {
            in.setInput(deflated);
            byte[] out = new byte[length];
            int n = 0;
            while (n < length) {
                int r = in.inflate(out, n, length - n);
                // No progress is possible here. Breaking out avoids spinning, and the length check
                // below reports the damage.
                if (r == 0 && (in.finished() || in.needsInput())) {
                    break;
                }
                n += r;
            }
            if (n != length) {
                throw new IllegalStateException("[SC Memoria] model " + id + " data is damaged");
            }
            return out;
        } catch (DataFormatException e) {
            throw new IllegalStateException("[SC Memoria] model " + id + " data is damaged", e);
        } finally {
            in.end();
        }
    }

    // Cualquier uso del hueso lo bakea antes.

    @Override
    public Map<String, Bone> getChildren() {
        return bake().getChildren();
    }

    @Override
    public void render(RenderContext context, class_4587 poseStack, class_4588 buffer,
                       int packedLight, int packedOverlay, int color) {
        bake().render(context, poseStack, buffer, packedLight, packedOverlay, color);
    }

    @Override
    public void transform(class_4587 poseStack) {
        bake().transform(poseStack);
    }
}
