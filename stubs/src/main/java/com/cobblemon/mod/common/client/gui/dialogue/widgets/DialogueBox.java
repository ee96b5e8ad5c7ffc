// Stand-in for Cobblemon's DialogueBox: the box a dialogue's text is written in, in its text colour.
package com.cobblemon.mod.common.client.gui.dialogue.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class DialogueBox {
    private final class_2561 text;
    private final int textColor;

    public DialogueBox(class_2561 text) {
        this.text = text;
        this.textColor = 0x4C4C4C;
    }

    public void render(class_332 context, int x, int y) {
        context.method_51439(class_310.method_1551().field_1772, text, x + 8, y + 8, textColor, false);
    }
}
