// Stand-in for Minecraft's ModelElement: one box of a block model, from and to in 1/16 block, with its rotation or null.
package net.minecraft;

import org.joml.Vector3f;

public class class_785 {
    public final Vector3f field_4228;
    public final Vector3f field_4231;
    public final class_789 field_4232;

    public class_785(Vector3f from, Vector3f to, class_789 rotation) {
        this.field_4228 = from;
        this.field_4231 = to;
        this.field_4232 = rotation;
    }
}
