// Stand-in for Minecraft's BipedEntityModel: head, body, arms and legs at the vanilla pivots.
package net.minecraft;

import java.util.List;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398 = new class_630(0, 0, 0);
    public final class_630 field_3391 = new class_630(0, 0, 0);
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392 = new class_630(-1.9f, 12, 0);
    public final class_630 field_3397 = new class_630(1.9f, 12, 0);

    public class_572() {
        this(2);
    }

    protected class_572(float armPivotY) {
        field_3401 = new class_630(-5, armPivotY, 0);
        field_27433 = new class_630(5, armPivotY, 0);
    }

    /**
     * Lacks the hat part of Minecraft's biped model, so copying, hiding and drawing all skip it.
     */
    private List<class_630> parts() {
        return List.of(field_3398, field_3391, field_3401, field_27433, field_3392, field_3397);
    }

    public void method_2818(class_572<T> model) {
        List<class_630> to = model.parts();
        List<class_630> from = parts();
        for (int i = 0; i < to.size(); i++) {
            to.get(i).method_17138(from.get(i));
        }
    }

    public void method_2805(boolean visible) {
        for (class_630 part : parts()) {
            part.field_3665 = visible;
        }
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int colour) {
        for (class_630 part : parts()) {
            part.method_22699(matrices, vertices, light, overlay, colour);
        }
    }
}
