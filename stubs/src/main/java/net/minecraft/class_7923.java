// Stand-in for Minecraft's Registries: the registries the mods read; items are filled by class_1802, and a few
// simple particle types are registered here.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>();
    public static final class_2378<class_1792> field_41178 = new class_2370<>();
    public static final class_2378<class_2396<?>> field_41180 = new class_2370<>();

    static {
        for (String id : new String[] {"end_rod", "flame", "heart", "glow", "bubble", "snowflake", "electric_spark"}) {
            class_2378.method_10230(field_41180, class_2960.method_60656(id), new class_2400());
        }
    }

    private class_7923() {
    }
}
