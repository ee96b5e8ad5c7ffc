// Stand-in for Cobblemon's PartySlotWidget: one slot of the Summary's party panel (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets;

public class PartySlotWidget {
}
