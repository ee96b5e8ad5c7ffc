// Stand-in for Cobblemon's PartyStorageSlot: one slot of the party column (no model is drawn here).
package com.cobblemon.mod.common.client.gui.pc;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class PartyStorageSlot extends class_4185 {
    public PartyStorageSlot(int x, int y, class_4241 onPress) {
        super(x, y, 46, 25, class_2561.method_43470(""), onPress);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
