// Stand-in for Cobblemon's AbilitiesWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class AbilitiesWidget {
    public static class Companion {
    }
}
