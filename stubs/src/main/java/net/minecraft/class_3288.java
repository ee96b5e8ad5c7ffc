// Stand-in for Minecraft's ResourcePackProfile: a pack the player can enable, with its description.
package net.minecraft;

import java.util.function.Supplier;

public class class_3288 {
    private final String id;
    private final class_2561 description;
    private final Supplier<class_3262> factory;

    public class_3288(String id, class_2561 description, Supplier<class_3262> factory) {
        this.id = id;
        this.description = description;
        this.factory = factory;
    }

    public String method_14463() {
        return id;
    }

    public class_2561 method_14459() {
        return description;
    }

    /** Opens the pack. */
    public class_3262 method_14458() {
        return factory.get();
    }
}
