// Stand-in for Cobblemon's ModelWidget: where a Pokémon's model is shown (no model is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;

public class ModelWidget extends class_339 {
    public ModelWidget(int x, int y, int width, int height, Pokemon pokemon) {
        super(x, y, width, height, class_2561.method_43470(pokemon.species));
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
