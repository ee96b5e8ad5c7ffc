// Stand-in for Minecraft's EntityRenderer: draws nothing of the entity itself, and its name tag as a "label" draw.
package net.minecraft;

public class class_897<T extends class_1297> {
    public class_897() {
    }

    protected class_897(class_5617.class_5618 context) {
    }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light,
            float tickDelta) {
        class_332.record(matrices, "label", null, 0, 0, 0, 0, -1, text.getString(), false, 0, 0, 1, 1);
    }
}
