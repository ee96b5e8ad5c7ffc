// Stand-in for Minecraft's RenderPhase: named render states (nothing touches GL).
package net.minecraft;

public abstract class class_4668 {
    protected static final class_5942 field_29427 = new class_5942("rendertype_entity_translucent_emissive");
    protected static final class_4685 field_21364 = new class_4685("no_transparency");
    protected static final class_4671 field_21345 = new class_4671("no_cull");
    protected static final class_4676 field_21383 = new class_4676("lightmap");

    protected final String field_22240;

    /**
     * Both actions are dropped, unlike Minecraft, which runs them to set and clear the render
     * state.
     */
    protected class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.field_22240 = name;
    }

    @Override
    public String toString() {
        return field_22240;
    }

    public static class class_5942 extends class_4668 {
        public class_5942(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class class_5939 extends class_4668 {
        protected class_5939(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class class_4683 extends class_5939 {
        final class_2960 id;

        /**
         * Blur and mipmap are ignored; Minecraft applies them when it binds the texture.
         */
        public class_4683(class_2960 id, boolean blur, boolean mipmap) {
            super("texture[" + id + "]");
            this.id = id;
        }
    }

    public static class class_4685 extends class_4668 {
        public class_4685(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class class_4671 extends class_4668 {
        public class_4671(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class class_4676 extends class_4668 {
        public class_4676(String name) {
            super(name, () -> { }, () -> { });
        }
    }
}
