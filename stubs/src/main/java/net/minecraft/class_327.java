// Stand-in for Minecraft's TextRenderer: every glyph is 6 pixels wide (7 in bold); formatting codes take no room.
package net.minecraft;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;

    public int method_1727(String text) {
        return width(text, false);
    }

    public int method_27525(class_5348 text) {
        // Only the root style's bold flag is read, so bold set on sibling parts is missed, unlike
        // Minecraft, which styles each part.
        return width(text.getString(), text instanceof class_2561 t && Boolean.TRUE.equals(t.method_10866().method_10984()));
    }

    private static int width(String text, boolean bold) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                bold = code == 'l' || (bold && code != 'r' && (code < '0' || code > 'f'));
                continue;
            }
            width += GLYPH_WIDTH + (bold ? 1 : 0);
        }
        return width;
    }
}
