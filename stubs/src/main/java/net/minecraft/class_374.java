// Stand-in for Minecraft's ToastManager: keeps every toast added, in order, for tests to read.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_374 {
    private final List<class_368> toasts = new CopyOnWriteArrayList<>();

    public void method_1999(class_368 toast) {
        toasts.add(toast);
    }

    public List<class_368> toasts() {
        return List.copyOf(toasts);
    }
}
