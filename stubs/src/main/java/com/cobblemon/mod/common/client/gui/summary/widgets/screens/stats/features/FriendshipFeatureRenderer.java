// Stand-in for Cobblemon's FriendshipFeatureRenderer: the Summary's friendship bar (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.features;

public class FriendshipFeatureRenderer {
}
