// Stand-in for Cobblemon's StatsWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class StatsWidget {
    public static class Companion {
    }
}
