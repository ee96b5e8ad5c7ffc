// Stand-in for Cobblemon's MarksScrollingWidget: the Summary's marks list (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.marks;

public class MarksScrollingWidget {
    public static class ScrollSlotRow {
    }
}
