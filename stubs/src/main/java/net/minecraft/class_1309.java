// Stand-in for Minecraft's LivingEntity: equipment slots, fall flying and hand swings.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public boolean fallFlying;
    public class_1268 swungHand;

    public class_1309() {
    }

    protected class_1309(class_1937 world) {
        super(world);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public boolean method_6128() {
        return fallFlying;
    }

    /**
     * Only records the hand, while Minecraft's swingHand also starts the swing animation and syncs
     * it.
     */
    public void method_6104(class_1268 hand) {
        swungHand = hand;
    }
}
