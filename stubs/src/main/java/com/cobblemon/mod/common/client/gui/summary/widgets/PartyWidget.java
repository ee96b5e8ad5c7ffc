// Stand-in for Cobblemon's PartyWidget: the Summary's party panel (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets;

public class PartyWidget {
}
