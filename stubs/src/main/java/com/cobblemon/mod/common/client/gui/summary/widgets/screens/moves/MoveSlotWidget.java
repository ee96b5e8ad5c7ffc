// Stand-in for Cobblemon's MoveSlotWidget: one move of the Summary's moves tab (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

public class MoveSlotWidget {
}
