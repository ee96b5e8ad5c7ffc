// Stand-in for Minecraft's SoundEvents: the sounds the mods play.
package net.minecraft;

public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15015 =
            new class_6880.class_6883<>(new class_3414(class_2960.method_60656("ui.button.click")));
    public static final class_3414 field_15008 = new class_3414(class_2960.method_60656("entity.villager.no"));

    private class_3417() {
    }
}
