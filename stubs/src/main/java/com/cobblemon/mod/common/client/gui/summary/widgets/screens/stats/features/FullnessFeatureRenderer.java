// Stand-in for Cobblemon's FullnessFeatureRenderer: the Summary's fullness bar (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.features;

public class FullnessFeatureRenderer {
}
