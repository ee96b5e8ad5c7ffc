// Stand-in for Cobblemon's BoxStorageSlot: one slot of the open box (no model is drawn here).
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class BoxStorageSlot extends class_4185 {
    private final ClientPC pc;
    private final int box;
    private final int slot;

    public BoxStorageSlot(int x, int y, ClientPC pc, int box, int slot, class_4241 onPress) {
        super(x, y, 25, 22, class_2561.method_43470(""), onPress);
        this.pc = pc;
        this.box = box;
        this.slot = slot;
    }

    public Pokemon getPokemon() {
        return pc.getBoxes().get(box).getSlots().get(slot);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
