// Stand-in for Cobblemon's VaryingModelRepository (a Kotlin object): on each resource reload it reads the packs' models
// through its model factories and gives each model its renderable resolver.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.VaryingRenderableResolver;
import com.cobblemon.mod.common.client.render.models.blockbench.TexturedModel;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import kotlin.Pair;
import kotlin.io.FilesKt;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    private static final Logger LOGGER = LoggerFactory.getLogger("Cobblemon");

    /** Model factories by file suffix; each turns one resource into (model id, bone). */
    private static final Map<String, BiFunction<class_2960, class_3298, Pair<class_2960, Bone>>> MODEL_FACTORIES = new LinkedHashMap<>();

    static {
        MODEL_FACTORIES.put(".geo.json", VaryingModelRepository::MODEL_FACTORIES$lambda$0$0);
    }

    private final Map<class_2960, VaryingRenderableResolver> variations = new TreeMap<>();

    private VaryingModelRepository() {
    }

    public Map<class_2960, VaryingRenderableResolver> getVariations() {
        return variations;
    }

    /** Reads every model under {@code bedrock/} of the packs, then builds one resolver per model. */
    public void reload(class_3300 resourceManager) {
        Map<class_2960, Bone> models = new TreeMap<>();
        MODEL_FACTORIES.forEach((suffix, factory) -> resourceManager
                .method_14488("bedrock", id -> id.method_12832().endsWith(suffix))
                .forEach((id, resource) -> {
                    try {
                        Pair<class_2960, Bone> model = factory.apply(id, resource);
                        models.put(model.getFirst(), model.getSecond());
                    } catch (RuntimeException e) {
                        LOGGER.error("Failed to load model file with identifier {}", id, e);
                    }
                }));
        variations.clear();
        // This stub gives each model a resolver of its own under its id, unlike Cobblemon, where
        // resolvers are read from the variation JSON files that name their models.
        models.forEach((id, bone) -> variations.put(id, new VaryingRenderableResolver(id, Map.of(id, bone))));
    }

    private static Pair<class_2960, Bone> MODEL_FACTORIES$lambda$0$0(class_2960 identifier, class_3298 resource) {
        String json;
        try (InputStream in = resource.method_14482()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TexturedModel model = TexturedModel.Companion.from(json);
        if (model == null) {
            throw new IllegalStateException("Not a Bedrock geometry: " + identifier);
        }
        class_2960 id = class_2960.method_60655(identifier.method_12836(),
                FilesKt.getNameWithoutExtension(new File(identifier.method_12832())));
        return new Pair<>(id, (Bone) model.create().method_32109());
    }
}
