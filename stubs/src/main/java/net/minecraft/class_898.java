// Stand-in for Minecraft's EntityRenderDispatcher: makes the renderers on each resource reload (firing Fabric's
// feature renderer registration for the player renderers) and draws an entity with its renderer; a plain renderer
// draws every other entity.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 {
    private final class_897<class_1297> renderer = new class_897<>();
    private class_1007 playerRenderer;
    private class_1007 slimPlayerRenderer;
    private class_8138.class_8140 itemDisplayRenderer;

    public class_898(class_310 client) {
        client.addReloader(manager -> reload());
    }

    private void reload() {
        class_5617.class_5618 context = new class_5617.class_5618();
        playerRenderer = new class_1007(context, false);
        slimPlayerRenderer = new class_1007(context, true);
        itemDisplayRenderer = new class_8138.class_8140(context);
        for (class_1007 renderer : new class_1007[] {playerRenderer, slimPlayerRenderer}) {
            LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, renderer,
                    new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                        @Override
                        @SuppressWarnings({"unchecked", "rawtypes"})
                        public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> feature) {
                            renderer.method_4046((class_3887) feature);
                        }
                    }, context);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends class_1297> class_897<? super E> method_3953(E entity) {
        if (entity instanceof class_742 player) {
            return (class_897<? super E>) (player.slim ? slimPlayerRenderer : playerRenderer);
        }
        if (entity instanceof class_8113.class_8122) {
            return (class_897<? super E>) itemDisplayRenderer;
        }
        // Every other entity gets a renderer that draws nothing, unlike Minecraft, which picks a
        // renderer by entity type.
        return (class_897<? super E>) (class_897<?>) renderer;
    }

    /**
     * Minecraft's render also draws the shadow, fire and debug hitboxes; this stub only moves to
     * the position and calls the renderer.
     */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        method_3953(entity).method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
