// Stand-in for Cobblemon's StartButton: a TM machine widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.tmmachine;

public class StartButton {
}
