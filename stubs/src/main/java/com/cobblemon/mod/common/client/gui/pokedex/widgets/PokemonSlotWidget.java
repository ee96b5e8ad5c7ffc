// Stand-in for Cobblemon's PokemonSlotWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class PokemonSlotWidget {
    public static class Companion {
    }
}
