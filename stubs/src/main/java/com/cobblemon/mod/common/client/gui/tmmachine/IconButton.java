// Stand-in for Cobblemon's IconButton: a TM machine widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.tmmachine;

public class IconButton {
}
