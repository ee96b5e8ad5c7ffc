// Stand-in for Cobblemon's PosableModel: a model posed from its root bone.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;

public class PosableModel {
    private final Bone rootPart;

    public PosableModel(Bone rootPart) {
        this.rootPart = rootPart;
    }

    public Bone getRootPart() {
        return rootPart;
    }
}
