// Stand-in for Minecraft's Formatting: the formatting codes the mods use.
package net.minecraft;

public enum class_124 {
    field_1067('l');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
