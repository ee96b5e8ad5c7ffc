// Stand-in for Minecraft's GameRenderer: holds the camera and draws one frame: the client world's
// entities (each at the camera, in full light), the in-game HUD, then the open screen.
package net.minecraft;

public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() {
        return camera;
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_310 client = class_310.method_1551();
        int mouseX = (int) client.field_1729.guiX();
        int mouseY = (int) client.field_1729.guiY();
        class_4597.class_4598 buffers = client.method_22940().method_23000();
        class_332 context = new class_332(client, buffers);
        if (client.field_1687 != null) {
            float tickDelta = tickCounter.method_60637(false);
            for (class_1297 entity : client.field_1687.method_18112()) {
                client.method_1561().method_3954(entity, 0, 0, 0, 0F, tickDelta, new class_4587(), buffers,
                        class_765.method_23687(15, 15));
            }
        }
        if (client.field_1724 != null) {
            client.field_1705.method_1753(context, tickCounter);
        }
        class_437 screen = client.field_1755;
        if (client.method_18506() == null && screen != null) {
            screen.method_47413(context, mouseX, mouseY, tickCounter.method_60637(false));
        }
        context.method_51452();
    }
}
