// Stand-in for Minecraft's ToastManager: hands the toasts it draws the client.
package net.minecraft;

public class class_374 {
    private final class_310 client;

    public class_374(class_310 client) {
        this.client = client;
    }

    public class_310 method_1995() {
        return client;
    }
}
