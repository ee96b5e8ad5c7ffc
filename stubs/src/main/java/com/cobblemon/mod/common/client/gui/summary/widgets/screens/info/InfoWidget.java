// Stand-in for Cobblemon's InfoWidget: the Summary's info tab.
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.info;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;

public class InfoWidget extends class_339 {
    private static final class_2960 BASE = class_2960.method_60655("cobblemon", "textures/gui/summary/summary_info_base.png");

    public InfoWidget(int x, int y) {
        super(x, y, 134, 148, class_2561.method_43471("cobblemon.ui.info"));
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the base is drawn in this stub; Cobblemon's tab also lists the Pokémon's details.
        GuiUtilsKt.blitk$default(context.method_51448(), BASE, method_46426(), method_46427(), method_25364(),
                method_25368(), null, null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
    }
}
