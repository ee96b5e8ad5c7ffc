// Stand-in for Minecraft's SimpleRegistry: the ids of the registered values.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_2370<T> implements class_2378<T> {
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    void add(class_2960 id, T value) {
        ids.put(value, id);
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }
}
