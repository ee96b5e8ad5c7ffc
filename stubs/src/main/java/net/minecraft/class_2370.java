// Stand-in for Minecraft's SimpleRegistry: the registered values and their ids.
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class class_2370<T> implements class_2378<T> {
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_2960, T> values = new HashMap<>();

    /**
     * Overwrites a repeated id or value, while Minecraft's registry throws on a repeated key.
     */
    void add(class_2960 id, T value) {
        ids.put(value, id);
        values.put(id, value);
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    @Override
    public T method_10223(class_2960 id) {
        return values.get(id);
    }
}
