// Stand-in for Cobblemon's EvolutionTreeWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class EvolutionTreeWidget {
    public static class Companion {
    }

    public static class EvolutionNode {
    }
}
