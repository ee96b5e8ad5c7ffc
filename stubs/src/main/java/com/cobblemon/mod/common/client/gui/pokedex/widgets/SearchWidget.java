// Stand-in for Cobblemon's SearchWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class SearchWidget {
    public static class Companion {
    }
}
