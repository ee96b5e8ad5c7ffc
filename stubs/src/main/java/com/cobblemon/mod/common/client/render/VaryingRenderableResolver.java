// Stand-in for Cobblemon's VaryingRenderableResolver: the posable model of a renderable, made from its bone once per set of aspects.
package com.cobblemon.mod.common.client.render;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2960;

public class VaryingRenderableResolver {
    private final class_2960 modelName;
    private final Map<class_2960, Bone> models;
    private final Map<Set<String>, PosableModel> posers = new HashMap<>();

    public VaryingRenderableResolver(class_2960 modelName, Map<class_2960, Bone> models) {
        this.modelName = modelName;
        this.models = models;
    }

    public Map<class_2960, Bone> getModels() {
        return models;
    }

    public PosableModel getPoser(Set<String> aspects) {
        PosableModel poser = posers.get(aspects);
        if (poser == null) {
            // Every aspect set gets the same bone in this stub, unlike Cobblemon, where the
            // aspects choose the model variation.
            Bone model = models.get(modelName);
            poser = new PosableModel(model);
            posers.put(Set.copyOf(aspects), poser);
        }
        return poser;
    }
}
