// Stand-in for Mojang's RenderSystem: keeps the render state it is asked to set; nothing is rendered.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }
}
