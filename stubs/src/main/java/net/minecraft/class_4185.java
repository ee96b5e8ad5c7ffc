// Stand-in for Minecraft's ButtonWidget: a pressable widget that runs its action.
package net.minecraft;

public class class_4185 extends class_4264 {
    private static final class_2960 SPRITE = class_2960.method_60656("widget/button");

    protected final class_4241 field_22767;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
    }

    @Override
    public void method_25306() {
        field_22767.onPress(this);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_52706(SPRITE, method_46426(), method_46427(), method_25368(), method_25364());
        class_327 font = class_310.method_1551().field_1772;
        // Always white text on one sprite; Minecraft greys the text and swaps sprites when the
        // button is inactive or focused.
        context.method_51439(font, field_22756, method_46426() + (method_25368() - font.method_27525(field_22756)) / 2,
                method_46427() + (method_25364() - 8) / 2, -1, true);
    }

    // Stand-in for ButtonWidget.PressAction.
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
