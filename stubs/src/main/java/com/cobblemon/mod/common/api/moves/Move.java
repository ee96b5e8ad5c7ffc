// Stand-in for Cobblemon's Move: a Pokémon's move.
package com.cobblemon.mod.common.api.moves;

public class Move {
}
