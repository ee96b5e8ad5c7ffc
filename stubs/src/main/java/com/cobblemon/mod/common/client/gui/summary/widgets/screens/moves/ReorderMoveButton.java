// Stand-in for Cobblemon's ReorderMoveButton: a Summary moves-tab button (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

public class ReorderMoveButton {
}
