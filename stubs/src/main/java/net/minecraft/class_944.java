// Stand-in for Minecraft's ShulkerHeadFeatureRenderer: draws the shulker's head.
package net.minecraft;

public class class_944 extends class_3887<class_1606, class_583<class_1606>> {
    private static final class_1921 LAYER = class_1921.method_23578(class_2960.method_60656("textures/entity/shulker/shulker.png"));

    public class_944(class_3883<class_1606, class_583<class_1606>> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_1606 entity, float limbAngle,
            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        method_4115(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch);
    }

    public void method_4115(class_4587 matrices, class_4597 vertexConsumers, int light, class_1606 entity, float limbAngle,
            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // Always uses the default shulker texture and a new part, ignoring the head angles and the
        // shulker's colour, which Minecraft's renderer uses.
        new class_630(0, 12, 0).method_22699(matrices, vertexConsumers.getBuffer(LAYER), light, class_4608.field_21444, -1);
    }
}
