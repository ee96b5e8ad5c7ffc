// Stand-in for Minecraft's ToastManager: hands the toasts it draws the client; keeps every toast added, in order, and
// prints it as "[toast] ...".
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_374 {
    private final class_310 client;
    private final List<class_368> toasts = new CopyOnWriteArrayList<>();

    public class_374(class_310 client) {
        this.client = client;
    }

    public class_310 method_1995() {
        return client;
    }

    public void method_1999(class_368 toast) {
        toasts.add(toast);
        System.out.println("[toast] " + toast);
    }

    public List<class_368> toasts() {
        return List.copyOf(toasts);
    }
}
