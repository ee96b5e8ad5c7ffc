// Stand-in for Cobblemon's PokemonFilter: one condition of a PC search.
package com.cobblemon.mod.common.api.storage.pc.search;

import com.cobblemon.mod.common.pokemon.Pokemon;

public interface PokemonFilter {
    boolean test(Pokemon pokemon);
}
