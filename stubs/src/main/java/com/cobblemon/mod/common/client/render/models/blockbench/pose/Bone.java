// Stand-in for Cobblemon's Bone: one node of a posable model (in the game Minecraft's ModelPart gets it as an injected interface).
package com.cobblemon.mod.common.client.render.models.blockbench.pose;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import java.util.Map;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

public interface Bone {
    Map<String, Bone> getChildren();

    void render(RenderContext context, class_4587 matrices, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color);

    void transform(class_4587 matrices);
}
