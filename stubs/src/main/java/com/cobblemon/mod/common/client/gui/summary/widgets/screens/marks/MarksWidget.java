// Stand-in for Cobblemon's MarksWidget: the Summary's marks tab (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.marks;

public class MarksWidget {
}
