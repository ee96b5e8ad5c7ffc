// Stand-in for Minecraft's ItemStack: an item (known by its id), a count and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_2960 id;
    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_2960 item, int count) {
        this.id = item;
        this.item = item == null ? null : class_7923.field_41178.method_10223(item);
        this.count = count;
    }

    public class_1799(class_1935 item) {
        this.item = item.method_8389();
        this.id = class_7923.field_41178.method_10221(this.item);
        this.count = 1;
    }

    public boolean method_7960() {
        return id == null && item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        // Only gives components set on this stack, while Minecraft falls back to the item's
        // default components.
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @Override
    public String toString() {
        return count + " " + id;
    }
}
