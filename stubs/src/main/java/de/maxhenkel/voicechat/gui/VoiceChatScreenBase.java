// Stand-in for Simple Voice Chat's VoiceChatScreenBase: a screen drawn over the mod's panel texture.
package de.maxhenkel.voicechat.gui;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

public abstract class VoiceChatScreenBase extends class_437 {
    public static final int FONT_COLOR = 4210752;
    protected static final class_2960 TEXTURE = class_2960.method_60655("voicechat", "textures/gui/gui_voicechat.png");

    protected int guiLeft;
    protected int guiTop;
    /**
     * Every screen here gets this one 195 by 76 size, unlike Simple Voice Chat, where each screen
     * passes its own size to the constructor.
     */
    protected int xSize = 195;
    protected int ySize = 76;

    protected VoiceChatScreenBase(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() {
        guiLeft = (field_22789 - xSize) / 2;
        guiTop = (field_22790 - ySize) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25290(TEXTURE, guiLeft, guiTop, 0, 0, xSize, ySize, 256, 256);
        renderForeground(context, mouseX, mouseY, delta);
    }

    /** Each screen draws its own labels. */
    protected abstract void renderForeground(class_332 context, int mouseX, int mouseY, float delta);
}
