// Stand-in for Cobblemon's PokedexGUI: the Pokédex frame, its screen and its type icons.
package com.cobblemon.mod.common.client.gui.pokedex;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class PokedexGUI extends class_437 {
    public static final int BASE_WIDTH = 345;
    public static final int BASE_HEIGHT = 207;

    public PokedexGUI() {
        super(class_2561.method_43471("cobblemon.ui.pokedex.title"));
    }

    private static class_2960 texture(String name) {
        return class_2960.method_60655("cobblemon", "textures/gui/pokedex/" + name + ".png");
    }

    @Override
    protected void method_25426() {
        // This stub adds no widgets here, while Cobblemon's Pokédex screen adds its entry list,
        // search bar and info widgets when it is set up.
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        GuiUtilsKt.blitk$default(context.method_51448(), texture("pokedex_base"), x, y, BASE_HEIGHT, BASE_WIDTH, null,
                null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(context.method_51448(), texture("pokedex_screen"), x + 180, y + 8, 180, 150, null, null,
                null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(context.method_51448(), texture("type_icons"), x + 26, y + 150, 18, 36, null, null, null,
                null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    // Stand-in for PokedexGUI's Kotlin companion object.
    public static final class Companion {
    }
}
