// Stand-in for Minecraft's Items: the items used, registered under their ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8267 = register("leather_helmet", new class_1738(class_1304.field_6169));
    public static final class_1792 field_8577 = register("leather_chestplate", new class_1738(class_1304.field_6174));
    public static final class_1792 field_8570 = register("leather_leggings", new class_1738(class_1304.field_6172));
    public static final class_1792 field_8370 = register("leather_boots", new class_1738(class_1304.field_6166));
    /**
     * The items are made with no settings, so none of the properties Minecraft gives its items
     * exist here.
     */
    public static final class_1792 field_8802 = register("diamond_sword", new class_1792());
    public static final class_1792 field_8207 = register("heart_of_the_sea", new class_1792());

    private class_1802() {
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
    }
}
