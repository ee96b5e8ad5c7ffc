// Stand-in for Cobblemon's FormsWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class FormsWidget {
    public static class FormSlot {
        public static class Companion {
        }
    }
}
