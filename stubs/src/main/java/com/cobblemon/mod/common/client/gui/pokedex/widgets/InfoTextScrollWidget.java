// Stand-in for Cobblemon's InfoTextScrollWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class InfoTextScrollWidget {
    public static class Companion {
    }

    public static class TextSlot {
    }
}
