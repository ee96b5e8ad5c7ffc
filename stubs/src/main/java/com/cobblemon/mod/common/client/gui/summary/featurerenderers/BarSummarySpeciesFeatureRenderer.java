// Stand-in for Cobblemon's BarSummarySpeciesFeatureRenderer: a Summary bar of a species feature (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.featurerenderers;

public class BarSummarySpeciesFeatureRenderer {
}
