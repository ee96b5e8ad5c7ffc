// Stand-in for Cobblemon's PokemonNameWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class PokemonNameWidget {
    public static class Companion {
    }
}
