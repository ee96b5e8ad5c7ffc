// Stand-in for Cobblemon's StorageWidget: the party column and the open box's 30 slots, with the release buttons.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import com.cobblemon.mod.common.client.storage.ClientPC;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

public class StorageWidget extends class_339 {
    private static final class_2960 LARGE_FONT = class_2960.method_60655("cobblemon", "default_large");

    private final PCGUI pcGui;
    private final ClientPC pc;
    private final List<class_339> partySlots = new ArrayList<>();
    private final List<BoxStorageSlot> boxSlots = new ArrayList<>();
    private final ReleaseButton releaseButton;
    private final ReleaseConfirmButton releaseYesButton;
    private final ReleaseConfirmButton releaseNoButton;
    private int box;
    private class_4185 selected;
    private boolean displayConfirmRelease;
    /** The open box's wallpaper; one outside wallpaper/basic/ has a glow layer too. */
    public class_2960 wallpaper = class_2960.method_60655("cobblemon", "textures/gui/pc/wallpaper/basic/1.png");

    public StorageWidget(int x, int y, PCGUI pcGui, ClientPC pc) {
        super(x, y, 263, 155, class_2561.method_43470(""));
        this.pcGui = pcGui;
        this.pc = pc;
        setupStorageSlots();
        releaseButton = new ReleaseButton(x + 194, y + 124, b -> displayConfirmRelease = selected != null);
        // Confirming only closes the prompt in this stub, whereas Cobblemon's yes button asks the
        // server to release the selected Pokémon.
        releaseYesButton = new ReleaseConfirmButton(x + 190, y + 131, class_2561.method_43471("cobblemon.ui.pc.release.yes"),
                b -> displayConfirmRelease = false);
        releaseNoButton = new ReleaseConfirmButton(x + 226, y + 131, class_2561.method_43471("cobblemon.ui.pc.release.no"),
                b -> displayConfirmRelease = false);
    }

    private void setupStorageSlots() {
        partySlots.clear();
        boxSlots.clear();
        for (int i = 0; i < 6; i++) {
            partySlots.add(new PartyStorageSlot(method_46426() + 193, method_46427() + 8 + 26 * i, b -> onStorageSlotClicked(b)));
        }
        int boxStartX = method_46426() + 7;
        int boxStartY = method_46427() + 11 + (pcGui.displayOptions ? 5 : 0);
        for (int i = 0; i < 30; i++) {
            boxSlots.add(new BoxStorageSlot(boxStartX + 25 * (i % 6), boxStartY + 25 * (i / 6), pc, box, i,
                    b -> onStorageSlotClicked(b)));
        }
    }

    private void onStorageSlotClicked(class_4185 button) {
        selected = button;
        // Only box slots change the preview in this stub; in Cobblemon, picking a party slot
        // previews that Pokémon too.
        if (button instanceof BoxStorageSlot slot) {
            pcGui.setPreviewPokemon(slot.getPokemon(), false);
        }
    }

    public int getBox() {
        return box;
    }

    public void setBox(int box) {
        this.box = Math.floorMod(box, pc.getBoxes().size());
        setupStorageSlots();
    }

    public void resetSelected() {
        selected = null;
        displayConfirmRelease = false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_4587 matrices = context.method_51448();
        int x = method_46426();
        int y = method_46427();
        GuiUtilsKt.blitk$default(matrices, class_2960.method_60655("cobblemon", "textures/gui/pc/party_panel.png"),
                x + 182, y - 19, 168, 82, null, null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, wallpaper, x + 7, y + 11, 125, 150, null, null, null, null, null, null, null,
                null, null, false, 0F, 0x1FFC0, null);
        if (!wallpaper.method_12832().contains("/wallpaper/basic/")) {
            class_2960 glow = class_2960.method_60655(wallpaper.method_12836(),
                    wallpaper.method_12832().replace("/wallpaper/", "/wallpaper/glow/"));
            GuiUtilsKt.blitk$default(matrices, glow, x + 7, y + 11, 125, 150, null, null, null, null, null, null, null,
                    null, null, false, 0F, 0x1FFC0, null);
        }
        GuiUtilsKt.blitk$default(matrices, class_2960.method_60655("cobblemon", "textures/gui/pc/pc_screen_grid.png"),
                x + 7, y + (pcGui.displayOptions ? 16 : 11), 125, 150, null, null, null, null, null, null, null, null, null,
                false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, class_2960.method_60655("cobblemon", "textures/gui/pc/pc_screen_overlay.png"),
                x + 7, y + 11, 125, 150, null, null, null, null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        for (class_339 slot : partySlots) {
            slot.method_25394(context, mouseX, mouseY, delta);
        }
        for (BoxStorageSlot slot : boxSlots) {
            slot.method_25394(context, mouseX, mouseY, delta);
        }
        RenderHelperKt.drawScaledText$default(context, null, class_2561.method_43471("cobblemon.ui.party"), x + 213,
                y - 15.5, 0F, null, 0, 0xFFFFFF, true, true, null, null, 0x18E2, null);
        if (displayConfirmRelease) {
            RenderHelperKt.drawScaledText$default(context, LARGE_FONT, class_2561.method_43471("cobblemon.ui.pc.release"),
                    x + 223, y + 119, 0F, null, 0, 0xFFFFFF, true, true, null, null, 0x18E0, null);
            releaseYesButton.method_25394(context, mouseX, mouseY, delta);
            releaseNoButton.method_25394(context, mouseX, mouseY, delta);
        } else {
            releaseButton.method_25394(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        List<class_339> clickable = new ArrayList<>(partySlots);
        clickable.addAll(boxSlots);
        clickable.addAll(displayConfirmRelease ? List.of(releaseYesButton, releaseNoButton) : List.of(releaseButton));
        for (class_339 widget : clickable) {
            if (widget.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }
}
