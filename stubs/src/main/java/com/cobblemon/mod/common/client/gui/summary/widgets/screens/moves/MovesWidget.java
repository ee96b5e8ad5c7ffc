// Stand-in for Cobblemon's MovesWidget: the Summary's moves tab (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

public class MovesWidget {
}
