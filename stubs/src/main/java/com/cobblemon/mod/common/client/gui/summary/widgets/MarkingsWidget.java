// Stand-in for Cobblemon's MarkingsWidget: the six marking buttons of a Pokémon, placed from its own position.
package com.cobblemon.mod.common.client.gui.summary.widgets;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;

public class MarkingsWidget extends class_339 {
    private Number pX;
    private Number pY;
    private final List<MarkingButton> buttons = new ArrayList<>();

    public MarkingsWidget(Number pX, Number pY) {
        super(pX.intValue(), pY.intValue(), 42, 7, class_2561.method_43470(""));
        this.pX = pX;
        this.pY = pY;
        for (int i = 0; i < 6; i++) {
            buttons.add(new MarkingButton(pX.intValue() + 7 * i, pY.intValue(), i));
        }
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < buttons.size(); i++) {
            MarkingButton button = buttons.get(i);
            button.method_46421(pX.intValue() + 7 * i);
            button.method_46419(pY.intValue());
            button.method_25394(context, mouseX, mouseY, delta);
        }
    }
}
