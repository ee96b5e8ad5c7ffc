// Stand-in for Cobblemon's TypesScrollingWidget: a TM machine widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.tmmachine;

public class TypesScrollingWidget {
    public static class ScrollSlotRow {
    }
}
