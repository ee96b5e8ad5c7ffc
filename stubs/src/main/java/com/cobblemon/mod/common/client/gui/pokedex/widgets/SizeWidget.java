// Stand-in for Cobblemon's SizeWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class SizeWidget {
    public static class Companion {
    }
}
