// Stand-in for Cobblemon's TexturedModel: a Bedrock geometry (.geo.json) read into bones and cubes, baked into a ModelPart tree.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_5607;
import net.minecraft.class_630;

public final class TexturedModel {
    public static final Companion Companion = new Companion();

    private final float textureWidth;
    private final float textureHeight;
    private final Map<String, BoneData> bones;

    private TexturedModel(float textureWidth, float textureHeight, Map<String, BoneData> bones) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.bones = bones;
    }

    /** The recipe of the model; each part it makes is a new tree under a root part. */
    public class_5607 create() {
        return new class_5607(() -> new class_630(List.of(), children(null)));
    }

    private Map<String, class_630> children(BoneData parent) {
        Map<String, class_630> parts = new LinkedHashMap<>();
        for (BoneData bone : bones.values()) {
            if (bone.parent == parent) {
                parts.put(bone.name, part(bone));
            }
        }
        return parts;
    }

    private class_630 part(BoneData bone) {
        // Bedrock is y-up with absolute pivots; a ModelPart is y-down (24 at the feet) with pivots relative to its parent.
        float[] pivot = javaPivot(bone);
        List<class_630.class_628> cuboids = new ArrayList<>();
        for (float[] c : bone.cubes) {
            cuboids.add(new class_630.class_628(c[6], c[7], -(c[0] + c[3]) - pivot[0], 24 - (c[1] + c[4]) - pivot[1],
                    c[2] - pivot[2], c[3], c[4], c[5], c[8], textureWidth, textureHeight));
        }
        class_630 part = new class_630(cuboids, children(bone));
        float[] parentPivot = bone.parent == null ? new float[3] : javaPivot(bone.parent);
        part.field_3657 = pivot[0] - parentPivot[0];
        part.field_3656 = pivot[1] - parentPivot[1];
        part.field_3655 = pivot[2] - parentPivot[2];
        part.setAngles((float) Math.toRadians(-bone.rotation[0]), (float) Math.toRadians(-bone.rotation[1]),
                (float) Math.toRadians(bone.rotation[2]));
        return part;
    }

    private static float[] javaPivot(BoneData bone) {
        return new float[] {-bone.pivot[0], 24 - bone.pivot[1], bone.pivot[2]};
    }

    private static final class BoneData {
        final String name;
        final float[] pivot;
        final float[] rotation;
        /** Each cube: origin x y z, size x y z, u, v, inflate. */
        final List<float[]> cubes = new ArrayList<>();
        BoneData parent;

        BoneData(String name, float[] pivot, float[] rotation) {
            this.name = name;
            this.pivot = pivot;
            this.rotation = rotation;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** The model, or null when the text is not Bedrock geometry. */
        public TexturedModel from(String json) {
            try {
                JsonObject geometry = JsonParser.parseString(json).getAsJsonObject()
                        .getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
                JsonObject description = geometry.getAsJsonObject("description");
                Map<String, BoneData> bones = new LinkedHashMap<>();
                Map<BoneData, String> parents = new LinkedHashMap<>();
                JsonArray list = geometry.has("bones") ? geometry.getAsJsonArray("bones") : new JsonArray();
                for (JsonElement e : list) {
                    JsonObject b = e.getAsJsonObject();
                    BoneData bone = new BoneData(b.get("name").getAsString(), floats(b.get("pivot"), 3), floats(b.get("rotation"), 3));
                    if (b.has("cubes")) {
                        for (JsonElement c : b.getAsJsonArray("cubes")) {
                            JsonObject cube = c.getAsJsonObject();
                            float[] data = new float[9];
                            System.arraycopy(floats(cube.get("origin"), 3), 0, data, 0, 3);
                            System.arraycopy(floats(cube.get("size"), 3), 0, data, 3, 3);
                            // Per-face UV objects are read as box UV from the corner.
                            System.arraycopy(floats(cube.get("uv") instanceof JsonArray uv ? uv : null, 2), 0, data, 6, 2);
                            data[8] = cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0;
                            bone.cubes.add(data);
                        }
                    }
                    if (bones.putIfAbsent(bone.name, bone) != null) {
                        return null;
                    }
                    if (b.has("parent")) {
                        parents.put(bone, b.get("parent").getAsString());
                    }
                }
                for (Map.Entry<BoneData, String> p : parents.entrySet()) {
                    BoneData parent = bones.get(p.getValue());
                    for (BoneData up = parent; up != null; up = up.parent) {
                        if (up == p.getKey()) {
                            return null;
                        }
                    }
                    if (parent == null) {
                        return null;
                    }
                    p.getKey().parent = parent;
                }
                return new TexturedModel(number(description, "texture_width"), number(description, "texture_height"), bones);
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static float number(JsonObject o, String key) {
            return o != null && o.has(key) ? o.get(key).getAsFloat() : 16;
        }

        private static float[] floats(JsonElement e, int n) {
            float[] out = new float[n];
            if (e != null) {
                JsonArray a = e.getAsJsonArray();
                for (int i = 0; i < n; i++) {
                    out[i] = a.get(i).getAsFloat();
                }
            }
            return out;
        }
    }
}
