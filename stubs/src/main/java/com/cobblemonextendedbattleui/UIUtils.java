// Stand-in for Cobblemon Extended Battle UI's UIUtils (a Kotlin object): packs colours.
package com.cobblemonextendedbattleui;

public final class UIUtils {
    public static final UIUtils INSTANCE = new UIUtils();

    private UIUtils() {
    }

    public int color(int r, int g, int b, int a) {
        return a << 24 | r << 16 | g << 8 | b;
    }
}
