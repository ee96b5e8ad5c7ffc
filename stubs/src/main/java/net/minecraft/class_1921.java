// Stand-in for Minecraft's RenderLayer: a named render state with its texture; one instance per name and texture.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1921 extends class_4668 {
    private static final Map<String, class_1921> TEXTURED = new ConcurrentHashMap<>();

    private class_2960 texture;

    protected class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean hasCrumbling,
            boolean translucent, Runnable beginAction, Runnable endAction) {
        super(name, beginAction, endAction);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return textured("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_25448(class_2960 texture) {
        return textured("armor_cutout_no_cull", texture);
    }

    private static class_1921 textured(String name, class_2960 texture) {
        return TEXTURED.computeIfAbsent(name + "[" + texture + "]", key -> method_24049(name, class_290.field_20888,
                class_293.class_5596.field_27382, 1536, true, false,
                class_4688.method_23598().method_34577(new class_4683(texture, false, false)).method_23617(true)));
    }

    public static class_1921 method_24049(String name, class_293 format, class_293.class_5596 mode, int bufferSize,
            boolean hasCrumbling, boolean translucent, class_4688 phases) {
        // The begin and end actions do nothing and only the texture phase is kept, while
        // Minecraft's layer sets up and clears all its phases around each draw.
        class_1921 layer = new class_1921(name, format, mode, bufferSize, hasCrumbling, translucent, () -> { }, () -> { });
        layer.texture = phases.texture instanceof class_4683 t ? t.id : null;
        return layer;
    }

    @Override
    public String toString() {
        return texture == null ? field_22240 : field_22240 + "[" + texture + "]";
    }

    // Stand-in for RenderLayer.MultiPhaseParameters: the phases of a layer.
    public static final class class_4688 {
        private class_5939 texture;

        public static class_4689 method_23598() {
            return new class_4689();
        }

        // Stand-in for its builder.
        public static final class class_4689 {
            private final class_4688 built = new class_4688();

            /**
             * The shader program, transparency, cull and lightmap setters are ignored here, while
             * Minecraft's builder records each of them.
             */
            public class_4689 method_34578(class_5942 program) {
                return this;
            }

            public class_4689 method_34577(class_5939 texture) {
                built.texture = texture;
                return this;
            }

            public class_4689 method_23615(class_4685 transparency) {
                return this;
            }

            public class_4689 method_23603(class_4671 cull) {
                return this;
            }

            public class_4689 method_23608(class_4676 lightmap) {
                return this;
            }

            public class_4688 method_23617(boolean affectsOutline) {
                return built;
            }
        }
    }
}
