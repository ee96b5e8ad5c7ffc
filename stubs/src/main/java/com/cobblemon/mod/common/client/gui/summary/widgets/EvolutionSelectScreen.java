// Stand-in for Cobblemon's EvolutionSelectScreen: the Summary's evolution list (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets;

public class EvolutionSelectScreen {
    public static class EvolveSlot {
    }
}
