// Stand-in for Cobblemon's EntriesScrollingWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class EntriesScrollingWidget {
    public static class Companion {
    }

    public static class PokemonScrollSlotRow {
    }
}
