// Stand-in for Minecraft's PlayerEntityModel: the biped model, with slim arms for slim skins.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public class_591(boolean thinArms) {
        super(thinArms ? 2.5f : 2f);
    }
}
