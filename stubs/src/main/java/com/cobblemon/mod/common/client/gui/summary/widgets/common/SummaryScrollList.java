// Stand-in for Cobblemon's SummaryScrollList: the Summary's scroll lists (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.common;

public class SummaryScrollList {
}
