// Stand-in for Minecraft's ClientPlayerEntity: the local player, its connection and the messages shown to it (kept,
// and printed on standard output as a line each).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_742 {
    public final class_634 field_3944;
    private final List<class_2561> chat = new ArrayList<>();
    private class_2561 actionBar;

    public class_746() {
        this(new class_638(), new class_634());
    }

    public class_746(class_638 world, class_634 networkHandler) {
        super(world);
        this.field_3944 = networkHandler;
    }

    /** Shows a message in chat, or above the hotbar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[ACTION BAR] " : "[CHAT] ") + message.getString());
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
