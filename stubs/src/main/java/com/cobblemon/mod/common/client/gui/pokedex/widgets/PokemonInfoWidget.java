// Stand-in for Cobblemon's PokemonInfoWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class PokemonInfoWidget {
    public static class Companion {
    }

    public static class VariationButtonWrapper {
    }
}
