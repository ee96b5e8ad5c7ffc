// Stand-in for Cobblemon's DescriptionWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class DescriptionWidget {
    public static class Companion {
    }
}
