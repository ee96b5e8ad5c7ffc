// Stand-in for Cobblemon's Summary: a Pokémon's summary screen, its main tab beside the portrait.
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.client.gui.ExitButton;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.info.InfoWidget;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.StatWidget;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;

public class Summary extends class_437 {
    public static final int BASE_WIDTH = 331;
    public static final int BASE_HEIGHT = 161;
    public static final int INFO = 0;
    public static final int STATS = 2;

    private class_339 mainScreen;
    private int mainScreenIndex;
    private int sideScreenX;
    private int sideScreenY;

    public Summary() {
        super(class_2561.method_43471("cobblemon.ui.summary"));
    }

    @Override
    protected void method_25426() {
        int x = (this.field_22789 - BASE_WIDTH) / 2;
        int y = (this.field_22790 - BASE_HEIGHT) / 2;
        method_37063(new ExitButton(x + 302, y + 145, b -> field_22787.method_1507(null)));
        displayMainScreen(mainScreenIndex);
    }

    /** Shows a main tab: INFO or STATS. */
    public void displayMainScreen(int screen) {
        int x = (this.field_22789 - BASE_WIDTH) / 2;
        int y = (this.field_22790 - BASE_HEIGHT) / 2;
        if (mainScreen != null) {
            method_37066(mainScreen);
        }
        mainScreenIndex = screen;
        mainScreen = method_37063(screen == STATS
                ? new StatWidget(x + 183, y + 13, List.of("stats", "ivs", "evs", "other"))
                : new InfoWidget(x + 183, y + 13));
    }

    /** Shows a side panel (the party, a move to swap, evolutions) to the right of the portrait. */
    public void displaySideScreen(int screen, Move move) {
        // This stub only works out the panel's position and adds no widget, unlike Cobblemon's
        // Summary, which puts the chosen side panel there.
        sideScreenX = (this.field_22789 - BASE_WIDTH) / 2 + 3;
        sideScreenY = (this.field_22790 - BASE_HEIGHT) / 2 + 25;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = (this.field_22789 - BASE_WIDTH) / 2;
        int y = (this.field_22790 - BASE_HEIGHT) / 2;
        GuiUtilsKt.blitk$default(context.method_51448(),
                class_2960.method_60655("cobblemon", "textures/gui/summary/summary_base.png"), x, y, BASE_HEIGHT,
                BASE_WIDTH, null, null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(context.method_51448(),
                class_2960.method_60655("cobblemon", "textures/gui/summary/portrait_background.png"), x + 6, y + 27, 97,
                66, null, null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
