// Stand-in for Minecraft's PositionedSoundInstance: a sound with its pitch and volume.
package net.minecraft;

public record class_1109(class_2960 method_4775, float method_4782, float method_4781) implements class_1113 {
    /** A sound heard everywhere, as the GUI plays them. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), pitch, volume);
    }
}
