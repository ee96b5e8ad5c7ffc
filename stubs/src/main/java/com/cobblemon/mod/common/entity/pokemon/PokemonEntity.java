// Stand-in for Cobblemon's PokemonEntity: a tameable entity.
package com.cobblemon.mod.common.entity.pokemon;

import net.minecraft.class_1321;
import net.minecraft.class_1937;

public class PokemonEntity extends class_1321 {
    public PokemonEntity(class_1937 world) {
        super(world);
    }
}
