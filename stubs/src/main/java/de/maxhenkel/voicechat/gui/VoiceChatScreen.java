// Stand-in for Simple Voice Chat's VoiceChatScreen: draws its labels in the panel's text colour.
package de.maxhenkel.voicechat.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;

public class VoiceChatScreen extends VoiceChatScreenBase {
    public VoiceChatScreen() {
        super(class_2561.method_43471("gui.voicechat.voice_chat.title"));
    }

    @Override
    protected void renderForeground(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51439(field_22793, field_22785, guiLeft + (xSize - field_22793.method_27525(field_22785)) / 2,
                guiTop + 7, FONT_COLOR, false);
    }
}
