// Stand-in for Cobblemon's ScaledButton: a Pokédex button (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex;

public class ScaledButton {
}
