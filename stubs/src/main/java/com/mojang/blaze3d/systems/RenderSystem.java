// Stand-in for Mojang's RenderSystem: nothing is rendered, so the render state it is asked to set is not kept.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }
}
