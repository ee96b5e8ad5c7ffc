// Stand-in for Minecraft's TextFieldWidget: an editable line of text.
package net.minecraft;

public class class_342 extends class_339 {
    private static final class_2960 SPRITE = class_2960.method_60656("widget/text_field");

    private final class_327 font;
    private String text = "";
    private boolean drawsBackground = true;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String method_1882() {
        return text;
    }

    /**
     * Stores the text as given, unlike Minecraft, which applies the field's length limit (32 by
     * default) and its text filter.
     */
    public void method_1852(String text) {
        this.text = text;
    }

    public boolean method_1851() {
        return drawsBackground;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) {
            context.method_52706(SPRITE, method_46426(), method_46427(), method_25368(), method_25364());
        }
        int inset = drawsBackground ? 4 : 0;
        context.method_51433(font, text, method_46426() + inset, method_46427() + (method_25364() - 8) / 2, 0xE0E0E0, true);
    }
}
