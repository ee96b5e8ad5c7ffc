// Stand-in for Minecraft's PlayerEntityRenderer: the player model (wide or slim) with the armour layer.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(slim));
        method_4046(new class_970<>(this, new class_572<>(), new class_572<>()));
    }
}
