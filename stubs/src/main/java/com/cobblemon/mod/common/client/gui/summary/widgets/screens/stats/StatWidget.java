// Stand-in for Cobblemon's StatWidget: the Summary's stats tab: a stat hexagon with its labels, and a row of sub-tabs
// (stats, IVs, EVs, other) under it with a marker on the selected one.
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.client.render.RenderHelperKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4587;
import org.joml.Vector3f;

public class StatWidget extends class_339 {
    private static final String GUI = "textures/gui/summary/";
    private static final List<String> STATS = List.of("hp", "attack", "defence", "speed", "special_defence",
            "special_attack");

    private List<String> statOptions;
    private int _statTabIndex;

    public StatWidget(int x, int y, List<String> statOptions) {
        super(x, y, 134, 148, class_2561.method_43471("cobblemon.ui.stats"));
        this.statOptions = statOptions;
    }

    private static class_2960 texture(String name) {
        return class_2960.method_60655("cobblemon", GUI + name + ".png");
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        GuiUtilsKt.blitk$default(context.method_51448(), texture(_statTabIndex == 3 ? "summary_stats_other_base"
                : "summary_stats_chart_base"), x, y, 148, 134, null, null, null, null, null, null, null, null, null, false,
                0F, 0x1FFC0, null);
        List<Pair<Double, Double>> vertices = new ArrayList<>();
        List<class_2561> labels = new ArrayList<>();
        for (int i = 0; i < STATS.size(); i++) {
            double angle = Math.PI / 3 * i - Math.PI / 2;
            vertices.add(new Pair<>(67 + 55 * Math.cos(angle), 73 + 55 * Math.sin(angle)));
            labels.add(class_2561.method_43471("cobblemon.ui.stats." + STATS.get(i)));
        }
        drawStatPolygon(vertices, new Vector3f(1F, 1F, 1F));
        boolean hovered = statLabelsHovered(vertices, mouseX, mouseY);
        renderPolygonLabels$default(this, context, labels, vertices, 0.0, null, hovered, 0x30, null);
        boolean ride = statOptions.size() == 5;
        int start = ride ? 23 : 31;
        int width = ride ? 22 : 24;
        for (int i = 0; i < statOptions.size(); i++) {
            String option = statOptions.get(i);
            RenderHelperKt.drawScaledText$default(context, null, class_2561.method_43471("cobblemon.ui.stats"
                    + ("stats".equals(option) ? "" : "." + option)).method_27692(class_124.field_1067), x + start + width * i,
                    y + 143, 0.5F, 1, 0, i == _statTabIndex ? 0xFFFFFF : 0x9A9A9A, true, false, null, null, 0x1882, null);
        }
        GuiUtilsKt.blitk$default(context.method_51448(), texture("summary_stats_tab_marker"),
                (x + start + _statTabIndex * width - 2) / 0.5, (y + 140) / 0.5, 4, 8, null, null, null, null, null, null,
                null, null, null, false, 0.5F, 0xFFC0, null);
    }

    /** Draws the stat hexagon (recorded as a "polygon" draw: the square around its circle). */
    private void drawStatPolygon(List<Pair<Double, Double>> vertices, Vector3f colour) {
        float topVertexY = method_46427() + vertices.get(0).getSecond().floatValue();
        float centerX = method_46426() + 67F;
        float centerY = method_46427() + 73F;
        // The radius is fixed whatever the vertices, so this stub's chart never changes with the
        // Pokémon, unlike Cobblemon, where the polygon's shape follows the stat values of the
        // selected sub-tab.
        float radius = 48F;
        int rgb = Math.round(colour.x * 255) << 16 | Math.round(colour.y * 255) << 8 | Math.round(colour.z * 255);
        class_332.record(new class_4587(), "polygon", null, centerX - radius, centerY - radius, 2 * radius, 2 * radius,
                0xFF000000 | rgb, null, false, 0, 0, 1, 1);
    }

    private boolean statLabelsHovered(List<Pair<Double, Double>> offsets, int mouseX, int mouseY) {
        for (Pair<Double, Double> p : offsets) {
            if (Math.abs(mouseX - method_46426() - p.getFirst()) <= 10 && Math.abs(mouseY - method_46427() - p.getSecond()) <= 5) {
                return true;
            }
        }
        return false;
    }

    /** Kotlin's bridge for renderPolygonLabels's default arguments (bit 0x10: offset, 0x20: colours). */
    public static void renderPolygonLabels$default(StatWidget widget, class_332 context, List<class_2561> labels,
            List<Pair<Double, Double>> vertices, double offset, List<Integer> colours, boolean hovered, int mask,
            Object marker) {
        widget.renderPolygonLabels(context, labels, vertices, (mask & 0x10) != 0 ? 0.0 : offset,
                (mask & 0x20) != 0 ? null : colours, hovered);
    }

    public void renderPolygonLabels(class_332 context, List<class_2561> labels, List<Pair<Double, Double>> vertices,
            double offset, List<Integer> colours, boolean hovered) {
        class_327 font = class_310.method_1551().field_1772;
        for (int i = 0; i < labels.size(); i++) {
            Pair<Double, Double> p = vertices.get(i);
            class_2561 label = labels.get(i);
            context.method_51439(font, label, (int) Math.round(method_46426() + p.getFirst() - font.method_27525(label) / 2.0),
                    (int) Math.round(method_46427() + p.getSecond() + offset), colours == null ? 0xFFFFFF : colours.get(i),
                    hovered);
        }
    }

    /** The sub-tab under the point, or -1. */
    private int getTabIndexFromPos(double mouseX, double mouseY) {
        boolean ride = statOptions.size() == 5;
        int start = ride ? 23 : 31;
        int width = ride ? 22 : 24;
        if (mouseY < method_46427() + 140 || mouseY > method_46427() + 149) {
            return -1;
        }
        int i = (int) Math.round((mouseX - method_46426() - start) / width);
        return i >= 0 && i < statOptions.size() ? i : -1;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int i = getTabIndexFromPos(mouseX, mouseY);
        if (i < 0) {
            return false;
        }
        _statTabIndex = i;
        return true;
    }
}
