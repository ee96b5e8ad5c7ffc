// Stand-in for Minecraft's InGameHud: the in-game overlay, drawn over the world on every frame.
package net.minecraft;

public class class_329 {
    private static final class_2960 CROSSHAIR = class_2960.method_60656("hud/crosshair");
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");

    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_1736(context, tickCounter);
        method_55803(context, tickCounter);
    }

    /** The crosshair, hidden with the HUD and while the debug screen shows its own. */
    private void method_1736(class_332 context, class_9779 tickCounter) {
        if (client.field_1690.field_1842 || client.method_53526().method_53536()) {
            return;
        }
        context.method_52706(CROSSHAIR, (context.method_51421() - 15) / 2, (context.method_51443() - 15) / 2, 15, 15);
    }

    /** The hotbar's layer. */
    private void method_55803(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) {
            context.method_52706(HOTBAR, context.method_51421() / 2 - 91, context.method_51443() - 22, 182, 22);
        }
    }
}
