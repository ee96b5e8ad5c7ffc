// Stand-in for Minecraft's ModelPart: a bone at its pivot; drawing it sends one vertex at the pivot.
package net.minecraft;

import org.joml.Vector4f;

public class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public boolean field_3665 = true;

    public class_630(float pivotX, float pivotY, float pivotZ) {
        this.field_3657 = pivotX;
        this.field_3656 = pivotY;
        this.field_3655 = pivotZ;
    }

    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16f, field_3656 / 16f, field_3655 / 16f);
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int colour) {
        if (!field_3665) {
            return;
        }
        matrices.method_22903();
        method_22703(matrices);
        Vector4f p = new Vector4f(0, 0, 0, 1).mul(matrices.method_23760().method_23761());
        vertices.method_22912(p.x(), p.y(), p.z())
                .method_1336(colour >> 16 & 255, colour >> 8 & 255, colour & 255, colour >>> 24)
                .method_22913(0, 0)
                .method_60796(overlay & 0xFFFF, overlay >>> 16)
                .method_22921(light & 0xFFFF, light >>> 16)
                .method_22914(0, 1, 0);
        matrices.method_22909();
    }

    public void method_17138(class_630 other) {
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
    }
}
