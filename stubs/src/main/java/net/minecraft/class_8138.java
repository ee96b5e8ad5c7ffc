// Stand-in for Minecraft's DisplayEntityRenderer, with the item display's renderer.
package net.minecraft;

public abstract class class_8138<T extends class_8113, S> extends class_897<T> {
    protected class_8138(class_5617.class_5618 context) {
        super(context);
    }

    /** The entity's render data, or null before it has any. */
    protected abstract S data(T entity);

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        S data = data(entity);
        // Minecraft's first applies the display's transformation and billboard; here the pose goes
        // on unchanged.
        if (data != null) {
            method_49055(entity, data, matrices, vertexConsumers, light, tickDelta);
        }
    }

    protected abstract void method_49055(T entity, S data, class_4587 matrices, class_4597 vertexConsumers, int light, float tickDelta);

    // Stand-in for Minecraft's ItemDisplayEntityRenderer: draws the item with its item texture.
    public static class class_8140 extends class_8138<class_8113.class_8122, class_8113.class_8122.class_8226> {
        public class_8140(class_5617.class_5618 context) {
            super(context);
        }

        @Override
        protected class_8113.class_8122.class_8226 data(class_8113.class_8122 entity) {
            return entity.method_49782();
        }

        @Override
        protected void method_49055(class_8113.class_8122 entity, class_8113.class_8122.class_8226 data, class_4587 matrices,
                class_4597 vertexConsumers, int light, float tickDelta) {
            class_1799 stack = data.comp_1322();
            if (stack.method_7960()) {
                return;
            }
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            class_2960 texture = class_2960.method_60655(id.method_12836(), "textures/item/" + id.method_12832() + ".png");
            // Draws a unit cube with the item texture, where Minecraft renders the item's own
            // model.
            new class_630(0, 0, 0).method_22699(matrices, vertexConsumers.getBuffer(class_1921.method_23578(texture)), light,
                    class_4608.field_21444, -1);
        }
    }
}
