// Stand-in for Mod Menu's ModMenuButtonWidget: the "Mods" button Mod Menu puts in the pause menu.
package com.terraformersmc.modmenu.gui.widget;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

public class ModMenuButtonWidget extends class_4185 {
    public ModMenuButtonWidget(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }
}
