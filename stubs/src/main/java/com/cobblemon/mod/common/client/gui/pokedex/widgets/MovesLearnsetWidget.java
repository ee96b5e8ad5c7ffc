// Stand-in for Cobblemon's MovesLearnsetWidget: a Pokédex widget (nothing is drawn here).
package com.cobblemon.mod.common.client.gui.pokedex.widgets;

public class MovesLearnsetWidget {
    public static class Companion {
    }

    public static class LearnsetMoveEntry {
    }

    public static class LearnsetMovesScrollingWidget {
        public static class MoveEntrySlot {
        }
    }

    public static class MoveDescriptionWidget {
        public static class TextSlot {
        }
    }
}
