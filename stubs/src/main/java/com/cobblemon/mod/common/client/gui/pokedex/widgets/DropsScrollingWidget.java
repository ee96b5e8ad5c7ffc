// Stand-in for Cobblemon's DropsScrollingWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class DropsScrollingWidget {
    public static class Companion {
    }

    public static class DropWidgetEntry {
    }
}
