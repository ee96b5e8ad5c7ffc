// Stand-in for Minecraft's ClientPlayerEntity: remembers the messages shown to the player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_1309 {
    private final List<class_2561> chat = new ArrayList<>();
    private class_2561 actionBar;

    /** Shows a message in chat, or above the hotbar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            actionBar = message;
        } else {
            chat.add(message);
        }
    }

    public List<class_2561> chat() {
        return chat;
    }

    public class_2561 actionBar() {
        return actionBar;
    }
}
