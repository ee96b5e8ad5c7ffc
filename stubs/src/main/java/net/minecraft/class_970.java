// Stand-in for Minecraft's ArmorFeatureRenderer: draws each worn armour piece on the biped armour model.
package net.minecraft;

public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private final A field_4859;
    private final A field_4860;

    public class_970(class_3883<T, M> context, A innerModel, A outerModel) {
        super(context);
        this.field_4859 = innerModel;
        this.field_4860 = outerModel;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle,
            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6174, light, field_4860);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6172, light, field_4859);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6166, light, field_4860);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6169, light, field_4860);
    }

    private void method_4169(class_4587 matrices, class_4597 vertexConsumers, T entity, class_1304 slot, int light, A model) {
        class_1799 stack = entity.method_6118(slot);
        if (!(stack.method_7909() instanceof class_1738 armor) || armor.method_7685() != slot) {
            return;
        }
        method_17165().method_2818(model);
        method_4170(model, slot);
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_25448(texture(armor, slot == class_1304.field_6172)));
        // Draws one plain layer; Minecraft also draws armour trims and the enchantment glint,
        // which this stub leaves out.
        model.method_2828(matrices, buffer, light, class_4608.field_21444, colour(stack));
    }

    protected void method_4170(A model, class_1304 slot) {
        model.method_2805(false);
        switch (slot) {
            case field_6169 -> model.field_3398.field_3665 = true;
            case field_6174 -> {
                model.field_3391.field_3665 = true;
                model.field_3401.field_3665 = true;
                model.field_27433.field_3665 = true;
            }
            case field_6172 -> {
                model.field_3391.field_3665 = true;
                model.field_3392.field_3665 = true;
                model.field_3397.field_3665 = true;
            }
            default -> {
                model.field_3392.field_3665 = true;
                model.field_3397.field_3665 = true;
            }
        }
    }

    /** The armour texture of an item: {@code <ns>:textures/models/armor/<material>_layer_<1|2>.png}. */
    public static class_2960 texture(class_1792 armor, boolean inner) {
        class_2960 id = class_7923.field_41178.method_10221(armor);
        // Takes the material from the item id, so diamond_chestplate gives diamond; Minecraft
        // takes the texture from the armour material instead.
        String material = id.method_12832().substring(0, id.method_12832().lastIndexOf('_'));
        return class_2960.method_60655(id.method_12836(), "textures/models/armor/" + material + "_layer_" + (inner ? 2 : 1) + ".png");
    }

    /** The dye colour of a stack, opaque, or -1 (white) when undyed. */
    public static int colour(class_1799 stack) {
        class_9282 dye = stack.method_57824(class_9334.field_49644);
        return dye == null ? -1 : 0xFF000000 | dye.comp_2384();
    }
}
