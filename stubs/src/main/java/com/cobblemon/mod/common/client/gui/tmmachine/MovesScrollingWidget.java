// Stand-in for Cobblemon's MovesScrollingWidget: a TM machine widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.tmmachine;

public class MovesScrollingWidget {
    public static class ScrollSlot {
    }
}
