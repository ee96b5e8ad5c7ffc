// Stand-in for Cobblemon's MoveSwapScreen: the Summary's move swap list (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

public class MoveSwapScreen {
    public static class MoveSlot {
    }
}
