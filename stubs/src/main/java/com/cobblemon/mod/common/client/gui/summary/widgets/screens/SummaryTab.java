// Stand-in for Cobblemon's SummaryTab: a Summary tab button (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens;

public class SummaryTab {
}
