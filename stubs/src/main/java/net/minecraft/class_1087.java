// Stand-in for Minecraft's BakedModel: the model loaded under an id.
package net.minecraft;

public class class_1087 {
    public final class_2960 id;

    public class_1087(class_2960 id) {
        this.id = id;
    }
}
