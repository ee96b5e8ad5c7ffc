// Stand-in for Minecraft's ModelPart: a tree of cuboids under a pivot and rotation that really walks and emits its faces;
// it implements Cobblemon's Bone, as Cobblemon's injected interface makes it in the game.
package net.minecraft;

import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_630 implements Bone {
    /** The pivot x, y, z, in 1/16 block from the parent's pivot. */
    public float field_3657;
    public float field_3656;
    public float field_3655;
    /** Visible: an invisible part and its children draw nothing. */
    public boolean field_3665 = true;

    private final List<class_628> cuboids;
    private final Map<String, class_630> children;
    private float pitch;
    private float yaw;
    private float roll;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    /** A part of a body model: one unit cube at its pivot. */
    public class_630(float pivotX, float pivotY, float pivotZ) {
        this(List.of(new class_628(0, 0, 0, 0, 0, 1, 1, 1, 0, 64, 64)), Map.of());
        this.field_3657 = pivotX;
        this.field_3656 = pivotY;
        this.field_3655 = pivotZ;
    }

    public void setAngles(float pitch, float yaw, float roll) {
        this.pitch = pitch;
        this.yaw = yaw;
        this.roll = roll;
    }

    /** Moves the pose to the part's pivot (in 1/16 block) and turns it by the part's angles. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16, field_3656 / 16, field_3655 / 16);
        if (pitch != 0 || yaw != 0 || roll != 0) {
            matrices.method_22907(new Quaternionf().rotationZYX(roll, yaw, pitch));
        }
    }

    /** Hands every cuboid of the tree, under its pose, to the consumer. */
    public void method_35745(class_4587 matrices, class_6229 consumer) {
        forEachCuboid(matrices, consumer, "");
    }

    private void forEachCuboid(class_4587 matrices, class_6229 consumer, String path) {
        matrices.method_22903();
        method_22703(matrices);
        for (int i = 0; i < cuboids.size(); i++) {
            consumer.accept(matrices.method_23760(), path, i, cuboids.get(i));
        }
        children.forEach((name, child) -> child.forEachCuboid(matrices, consumer, path + name + "/"));
        matrices.method_22909();
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_22699(matrices, vertices, light, overlay, -1);
    }

    /** Emits the faces of every visible cuboid of the tree; {@code color} is ARGB. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665) {
            return;
        }
        matrices.method_22903();
        method_22703(matrices);
        for (class_628 cuboid : cuboids) {
            cuboid.render(matrices.method_23760(), vertices, light, overlay, color);
        }
        for (class_630 child : children.values()) {
            child.method_22699(matrices, vertices, light, overlay, color);
        }
        matrices.method_22909();
    }

    /** Copies the other part's pivot and angles. */
    public void method_17138(class_630 other) {
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
        setAngles(other.pitch, other.yaw, other.roll);
    }

    @Override
    public Map<String, Bone> getChildren() {
        return Collections.unmodifiableMap(children);
    }

    @Override
    public void render(RenderContext context, class_4587 matrices, class_4588 vertexConsumer, int packedLight, int packedOverlay, int color) {
        method_22699(matrices, vertexConsumer, packedLight, packedOverlay, color);
    }

    @Override
    public void transform(class_4587 matrices) {
        method_22703(matrices);
    }

    @FunctionalInterface
    public interface class_6229 {
        void accept(class_4587.class_4665 pose, String path, int index, class_628 cuboid);
    }

    // Stand-in for Minecraft's ModelPart.Cuboid: a box with box-UV faces.
    public static final class class_628 {
        /** Corner numbers of each face (bit 1: max x, 2: max y, 4: max z), then its normal. */
        private static final int[][] FACES = {
            {5, 4, 0, 1, 0, -1, 0}, {3, 2, 6, 7, 0, 1, 0}, {0, 4, 6, 2, -1, 0, 0},
            {1, 0, 2, 3, 0, 0, -1}, {5, 1, 3, 7, 1, 0, 0}, {4, 5, 7, 6, 0, 0, 1},
        };

        private final float[] min;
        private final float[] max;
        /** u0, v0, u1, v1 of each face, in texture fractions. */
        private final float[][] uvs;

        public class_628(float u, float v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, float extra,
                         float textureWidth, float textureHeight) {
            this.min = new float[] {x - extra, y - extra, z - extra};
            this.max = new float[] {x + sizeX + extra, y + sizeY + extra, z + sizeZ + extra};
            float w = sizeX;
            float h = sizeY;
            float d = sizeZ;
            float[][] rects = {
                {u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + w + w, v + d}, {u, v + d, u + d, v + d + h},
                {u + d, v + d, u + d + w, v + d + h}, {u + d + w, v + d, u + d + w + d, v + d + h},
                {u + d + w + d, v + d, u + d + w + d + w, v + d + h},
            };
            for (float[] r : rects) {
                r[0] /= textureWidth;
                r[2] /= textureWidth;
                r[1] /= textureHeight;
                r[3] /= textureHeight;
            }
            this.uvs = rects;
        }

        void render(class_4587.class_4665 pose, class_4588 vertices, int light, int overlay, int color) {
            for (int f = 0; f < FACES.length; f++) {
                int[] face = FACES[f];
                Vector3f normal = pose.method_23762().transform(new Vector3f(face[4], face[5], face[6]));
                float[] uv = uvs[f];
                for (int i = 0; i < 4; i++) {
                    int corner = face[i];
                    Vector3f p = pose.method_23761().transformPosition(new Vector3f(
                            ((corner & 1) != 0 ? max[0] : min[0]) / 16,
                            ((corner & 2) != 0 ? max[1] : min[1]) / 16,
                            ((corner & 4) != 0 ? max[2] : min[2]) / 16));
                    vertices.method_22912(p.x, p.y, p.z)
                            .method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24)
                            .method_22913(i == 1 || i == 2 ? uv[0] : uv[2], i < 2 ? uv[1] : uv[3])
                            .method_60796(overlay & 0xFFFF, overlay >>> 16)
                            .method_22921(light & 0xFFFF, light >>> 16)
                            .method_22914(normal.x, normal.y, normal.z);
                }
            }
        }
    }
}
