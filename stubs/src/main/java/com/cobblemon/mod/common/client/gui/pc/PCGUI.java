// Stand-in for Cobblemon's PCGUI: the PC screen: the preview column on the left, the storage on the right, the
// box bar on top and the search bar below.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.api.storage.pc.search.Search;
import com.cobblemon.mod.common.client.gui.ExitButton;
import com.cobblemon.mod.common.client.gui.TypeIcon;
import com.cobblemon.mod.common.client.gui.summary.SummaryButton;
import com.cobblemon.mod.common.client.gui.summary.widgets.MarkingsWidget;
import com.cobblemon.mod.common.client.gui.summary.widgets.ModelWidget;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import com.cobblemon.mod.common.client.storage.ClientPC;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class PCGUI extends class_437 {
    public static final int BASE_WIDTH = 349;
    public static final int BASE_HEIGHT = 205;

    private final ClientPC pc;
    private final PCGUIConfiguration configuration;
    private Search search = Search.Companion.getDEFAULT();
    private class_339 modelWidget;
    private Pokemon previewPokemon;
    private boolean showCosmeticItem;
    private int currentStatIndex;
    boolean displayOptions;
    private final List<class_339> optionButtons = new ArrayList<>();
    private FilterWidget filterWidget;
    private StorageWidget storageWidget;

    public PCGUI(ClientPC pc, PCGUIConfiguration configuration) {
        super(class_2561.method_43471("cobblemon.ui.pc.title"));
        this.pc = pc;
        this.configuration = configuration;
    }

    private static class_2960 texture(String name) {
        return class_2960.method_60655("cobblemon", "textures/gui/pc/" + name + ".png");
    }

    @Override
    protected void method_25426() {
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        storageWidget = method_37063(new StorageWidget(x + 85, y + 27, this, pc));
        method_37063(new NavigationButton(x + 90, y + 16, false, b -> storageWidget.setBox(storageWidget.getBox() - 1)));
        method_37063(new NavigationButton(x + 220, y + 16, true, b -> storageWidget.setBox(storageWidget.getBox() + 1)));
        filterWidget = method_37063(new FilterWidget(x + 126, y + 183, 90, 12));
        method_37063(new IconButton(x + 218, y + 186, 12, 12, texture("pc_icon_options"), b -> {
            displayOptions = !displayOptions;
            storageWidget.setBox(storageWidget.getBox());
        }));
        method_37063(new ExitButton(x + 320, y + 186, b -> field_22787.method_1507(null)));
        method_37063(new MarkingsWidget(x + 29, y + 96));
        method_37063(new SummaryButton(x + 67, y + 107, 10, 10, texture("pc_icon_summary")));
        method_37063(new IconButton(x + 1, y + 157, 8, 8, texture("pc_icon_info"), b -> showCosmeticItem = !showCosmeticItem));
        optionButtons.clear();
        for (int i = 0; i < 3; i++) {
            optionButtons.add(method_37063(new IconButton(x + 260 + 18 * i, y + 31, 16, 16, texture("pc_option_" + i), b -> { })));
        }
    }

    public void setPreviewPokemon(Pokemon pokemon, boolean isParty) {
        previewPokemon = pokemon;
        modelWidget = pokemon == null ? null : new ModelWidget((field_22789 - BASE_WIDTH) / 2 + 6,
                (field_22790 - BASE_HEIGHT) / 2 + 27, 66, 66, pokemon);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = (field_22789 - BASE_WIDTH) / 2;
        int y = (field_22790 - BASE_HEIGHT) / 2;
        class_4587 matrices = context.method_51448();
        method_25420(context, mouseX, mouseY, delta);
        GuiUtilsKt.blitk$default(matrices, texture("portrait_background"), x + 6, y + 27, 66, 66, null, null, null, null,
                null, null, null, null, null, false, 0F, 0x1FFC0, null);
        if (modelWidget != null) {
            modelWidget.method_25394(context, mouseX, mouseY, delta);
        }
        GuiUtilsKt.blitk$default(matrices, texture("pc_base"), x, y, BASE_HEIGHT, BASE_WIDTH, null, null, null, null, null,
                null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, texture("info_box"), x + 9, y + 128, 69, 63, null, null, null, null, null, null,
                null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, texture("pc_spacer_status"), x + 1, y + 95, 20, 77, null, null, null, null,
                null, null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, texture("pc_ball"), x + 6, y + 40, 8, 8, null, null, null, null, null, null,
                null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, texture("pc_shiny"), x + 64, y + 40, 8, 8, null, null, null, null, null, null,
                null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, texture("pc_spacer_type"), x + 1, y + 116, 11, 77, null, null, null, null, null,
                null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, texture("pc_spacer_type_double"), x + 1, y + 116, 11, 77, null, null, null,
                null, null, null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, texture("pc_spacer_name"), x + 1, y + 10, 16, 77, null, null, null, null, null,
                null, null, null, null, false, 0F, 0x1FFC0, null);
        GuiUtilsKt.blitk$default(matrices, texture("pc_spacer_top"), x + 1, y + 1, 9, 77, null, null, null, null, null,
                null, null, null, null, false, 0F, 0x1FFC0, null);
        RenderHelperKt.drawScaledText$default(context, null, class_2561.method_43471("cobblemon.ui.pc.title"), x + 39,
                y + 2, 0F, null, 0, 0xFFFFFF, true, true, null, null, 0x18E2, null);
        if (previewPokemon != null) {
            RenderHelperKt.drawScaledText$default(context, null, class_2561.method_43470(previewPokemon.species), x + 6,
                    y + 13, 0F, null, 0, 0xFFFFFF, false, true, null, null, 0x18E2, null);
            // The type icon gets a fixed 0 in this stub, where Cobblemon's PC screen shows the
            // preview Pokémon's own types.
            new TypeIcon(x + 39, y + 117, 0).render(context);
            RenderHelperKt.drawScaledText$default(context, null, class_2561.method_43471("cobblemon.ui.info.nature"),
                    x + 12, y + 131, 0.5F, null, 0, 0xFFFFFF, false, false, null, null, 0x18C2, null);
            RenderHelperKt.drawScaledText$default(context, null, class_2561.method_43471(currentStatIndex == 0
                    ? "cobblemon.ui.moves" : "cobblemon.ui.stats"), x + 12, y + 165, 0.5F, null, 0, 0xFFFFFF, false,
                    false, null, null, 0x18C2, null);
            class_1799 item = showCosmeticItem ? previewPokemon.getCosmeticItem()
                    : previewPokemon.heldItemNoCopy$common();
            context.method_51427(item, x + 3, y + 98);
            context.method_51431(field_22793, item, x + 3, y + 98);
            if (!item.method_7960() && mouseX >= x + 3 && mouseX < x + 19 && mouseY >= y + 98 && mouseY < y + 114) {
                context.method_51446(field_22793, item, mouseX, mouseY);
            }
        }
        for (class_364 child : List.copyOf(method_25396())) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        int x = (field_22789 - BASE_WIDTH) / 2 + 9;
        int y = (field_22790 - BASE_HEIGHT) / 2 + 128;
        if (mouseX >= x && mouseX <= x + 63 && mouseY >= y && mouseY <= y + 69) {
            currentStatIndex = (currentStatIndex + (int) vertical + 3) % 3;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontal, vertical);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return super.method_25402(mouseX, mouseY, button);
    }

    public Search getSearch() {
        return search;
    }

    public void setSearch(Search search) {
        this.search = search;
    }

    public ClientPC getPc() {
        return pc;
    }
}
