/*
 * Adjusts the stats page of the custom summary. While FichaAMedida.centra() holds, the polygon
 * radius shrinks by RADAR and the label positions used for both drawing and hover tests move
 * toward x = 67. sc$fila lays the sub-tab row out again from the measured widths of the tab names,
 * and the label text, the marker, the click test and the segmented bar under the tabs all read
 * that layout. sc$indice finds which tab a draw call belongs to from its original x. The render
 * HEAD keeps the graphics context in sc$g for the bar drawn over the base panel.
 */
package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Las estadísticas de la ficha a medida: el polígono encoge, sus etiquetas se
 * acercan al centro y las subpestañas se reparten según el ancho de sus
 * rótulos.
 */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.StatWidget",
       remap = false)
public abstract class FichaStatsMixin {

    @Unique
    private static final float RADAR = 0.85f;
    /** Factor con que las etiquetas del polígono se acercan al centro. */
    @Unique
    private static final double ETIQUETAS = 0.873;

    @Unique
    private static final String TEXTO =
            "Lcom/cobblemon/mod/common/client/render/RenderHelperKt;drawScaledText$default" +
            "(Lnet/minecraft/class_332;Lnet/minecraft/class_2960;Lnet/minecraft/class_5250;" +
            "Ljava/lang/Number;Ljava/lang/Number;FLjava/lang/Number;IIZZLjava/lang/Integer;" +
            "Ljava/lang/Integer;ILjava/lang/Object;)V";
    @Unique
    private static final String BLITK =
            "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default" +
            "(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;Ljava/lang/Number;" +
            "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;" +
            "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;" +
            "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;" +
            "ZFILjava/lang/Object;)V";

    @Unique
    private static final String RENDER = "method_48579(Lnet/minecraft/class_332;IIF)V";
    /**
     * The static $default form takes the widget as argument 0, so the list of label positions sits
     * at index 3.
     */
    @Unique
    private static final String ETIQ =
            "Lcom/cobblemon/mod/common/client/gui/summary/widgets/screens/stats/StatWidget;" +
            "renderPolygonLabels$default(Lcom/cobblemon/mod/common/client/gui/summary/widgets/" +
            "screens/stats/StatWidget;Lnet/minecraft/class_332;Ljava/util/List;Ljava/util/List;" +
            "DLjava/util/List;ZILjava/lang/Object;)V";
    @Unique
    private static final String HOVER =
            "Lcom/cobblemon/mod/common/client/gui/summary/widgets/screens/stats/StatWidget;" +
            "statLabelsHovered(Ljava/util/List;II)Z";

    @org.spongepowered.asm.mixin.Shadow(remap = false) private java.util.List<String> statOptions;
    @org.spongepowered.asm.mixin.Shadow(remap = false) private int _statTabIndex;

    @Unique
    private int sc$x() { return ((class_339) (Object) this).method_46426(); }
    @Unique
    private int sc$y() { return ((class_339) (Object) this).method_46427(); }

    @org.spongepowered.asm.mixin.injection.ModifyVariable(method = "drawStatPolygon",
            at = @At("STORE"), ordinal = 3, require = 0)
    private float sc$radio(float r) {
        // Scales the fourth float local stored in drawStatPolygon as it is stored; a radius of 40
        // becomes 34.
        return es.fentario.menus.FichaAMedida.centra() ? r * RADAR : r;
    }

    /** Acerca la primera coordenada de cada etiqueta al centro del polígono (x = 67). */
    @Unique
    private static List<Object> sc$acerca(List<Object> v) {
        if (!es.fentario.menus.FichaAMedida.centra() || v.isEmpty()) return v;
        try {
            // The accessors and the two-argument constructor are looked up once, on the first
            // element's class.
            Class<?> c = v.get(0).getClass();
            java.lang.reflect.Method primero = c.getMethod("getFirst"), segundo = c.getMethod("getSecond");
            java.lang.reflect.Constructor<?> constructor = c.getConstructor(Object.class, Object.class);
            double cx = 67.0;
            List<Object> r = new java.util.ArrayList<>(v.size());
            for (Object p : v) {
                double px = ((Number) primero.invoke(p)).doubleValue();
                // Only the first value moves, losing 12.7% of its distance to 67: 100 becomes 67 +
                // 33 × 0.873 ≈ 95.81, while 67 stays put; the second value is kept.
                r.add(constructor.newInstance(cx + (px - cx) * ETIQUETAS, segundo.invoke(p)));
            }
            return r;
        } catch (ReflectiveOperationException e) {
            // If reflection fails, the original positions are used unchanged.
            return v;
        }
    }

    @org.spongepowered.asm.mixin.injection.ModifyArg(method = RENDER, index = 3, require = 0,
            at = @At(value = "INVOKE", target = ETIQ))
    private java.util.List<Object> sc$etiquetas(java.util.List<Object> v) { return sc$acerca(v); }

    /** El resaltado al pasar el ratón usa las mismas posiciones acercadas. */
    @org.spongepowered.asm.mixin.injection.ModifyArg(method = RENDER, index = 0, require = 0,
            at = @At(value = "INVOKE", target = HOVER))
    private java.util.List<Object> sc$etiquetasRaton(java.util.List<Object> v) { return sc$acerca(v); }

    /** Centro y semiancho de cada subpestaña, repartidas entre 5.5 y 129.5
     *  según el ancho de su rótulo. */
    @Unique
    private double[][] sc$fila() {
        int n = statOptions.size();
        double[] w = new double[n];
        double suma = 0;
        for (int i = 0; i < n; i++) {
            String s = statOptions.get(i);
            class_2561 c = class_2561.method_43471("cobblemon.ui.stats" +
                    ("stats".equals(s) ? "" : "." + s)).method_27661().method_27692(class_124.field_1067);
            // Each width is measured on the bold translated name the widget shows, and halved
            // because the labels are drawn at scale 0.5.
            w[i] = class_310.method_1551().field_1772.method_27525(c) * 0.5;
            suma += w[i];
        }
        // The space left in the 124-wide row is split into n equal gaps. For example, widths 20,
        // 30, 24 and 30 sum to 104, giving g = 5 and a starting x of 8. Names wider than 124 get
        // no gap and run past 129.5.
        double g = Math.max(0, (124.0 - suma) / n), x = 5.5 + g / 2;
        double[][] r = new double[n][2];
        for (int i = 0; i < n; i++) {
            // Each slot is its label plus one gap, centred on the label; the example gives centres
            // 18, 48, 80 and 112 with half-widths 12.5, 17.5, 14.5 and 17.5, tiling 5.5 to 129.5.
            r[i][0] = x + w[i] / 2;
            r[i][1] = (w[i] + g) / 2;
            x += w[i] + g;
        }
        return r;
    }

    @Unique
    private int sc$indice(double xAbs) {
        // índice en la posición original: con 5 opciones empiezan en 23 cada 22,
        // si no en 31 cada 24
        boolean ride = statOptions.size() == 5;
        // With four options, a label at widget x + 55 gives (55 − 31) / 24 = 1; results outside
        // the row are checked by the callers.
        return (int) Math.round((xAbs - sc$x() - (ride ? 23 : 31)) / (ride ? 22.0 : 24.0));
    }

    // Los rótulos de las subpestañas (escala 0.5, en y + 143) y su marcador se
    // recolocan en el reparto de sc$fila.
    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = TEXTO))
    private void sc$subpestana(class_332 g, class_2960 font, class_5250 text, Number x, Number y,
            float scale, Number opacity, int maxW, int colour, boolean centered, boolean shadow,
            Integer mx, Integer my, int mask, Object o, Operation<Void> op) {
        // Only sub-tab labels move, meaning text at y + 143 drawn at half scale while activo is
        // set; any other text, or an index outside the row, keeps its x.
        if (es.fentario.menus.FichaAMedida.activo
                && y.intValue() == sc$y() + 143 && Math.abs(scale - 0.5f) < 0.001) {
            int i = sc$indice(x.doubleValue());
            double[][] f = sc$fila();
            if (i >= 0 && i < f.length) x = sc$x() + f[i][0];
        }
        op.call(g, font, text, x, y, scale, opacity, maxW, colour, centered, shadow, mx, my, mask, o);
    }

    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = BLITK))
    private void sc$marcador(class_4587 ps, class_2960 tex, Number x, Number y, Number h, Number w,
            Number u, Number v, Number tw, Number th, Number bo,
            Number r, Number gr, Number b, Number a, boolean blend, float scale, int mask, Object o,
            Operation<Void> op) {
        if (es.fentario.menus.FichaAMedida.activo && tex.method_12832().contains("summary_stats_tab_marker")) {
            // The marker's x is in scaled units. Multiplying by scale gives pixels, and +2
            // accounts for the marker sitting 2 px left of the label centre. The assignment below
            // reverses both.
            int i = sc$indice(x.doubleValue() * scale + 2);
            double[][] f = sc$fila();
            if (i >= 0 && i < f.length) x = (sc$x() + f[i][0] - 2) / scale;
        }
        op.call(ps, tex, x, y, h, w, u, v, tw, th, bo, r, gr, b, a, blend, scale, mask, o);
        // Once a base panel has been drawn, the segmented bar is painted over it with the context
        // saved at the render HEAD; before the first render sc$g is null and nothing is added.
        String p = tex.method_12832();
        if (es.fentario.menus.FichaAMedida.activo && sc$g != null &&
                (p.endsWith("summary_stats_chart_base.png") ||
                 p.endsWith("summary_stats_other_base.png") ||
                 p.contains("/ficha/panel_stats_x") ||
                 p.contains("/ficha/panel_otros_x"))) sc$barra(sc$g);
    }

    /**
     * The blitk wrapper only receives a matrix stack, so the graphics context pintaTramos needs is
     * kept here.
     */
    @Unique
    private class_332 sc$g;

    @Inject(method = RENDER, require = 0, at = @At("HEAD"))
    private void sc$guarda(class_332 g, int mx, int my, float d, CallbackInfo ci) { sc$g = g; }

    @Unique
    private void sc$barra(class_332 g) {
        double[][] f = sc$fila();
        int n = f.length, s = _statTabIndex;
        double x = sc$x(), y = sc$y() + 140;
        if (n == 0 || s < 0 || s >= n) return;
        // un divisor en cada juntura salvo las de la subpestaña elegida, que
        // se dibuja después con su propio tramo
        double[] b = new double[n + 1];
        b[0] = 5.5;
        // b[0] and b[i + 1] are the left edge of slot 0 and the right edge of slot i, so b holds
        // all n + 1 slot boundaries.
        for (int i = 0; i < n; i++) b[i + 1] = f[i][0] + f[i][1];
        for (int i = 1; i < n; i++) {
            // Dividers are 7 wide and centred on a boundary, skipping both edges of the chosen
            // tab; a false result from pintaTramos ends the bar there.
            if (i == s || i == s + 1) continue;
            if (!es.fentario.menus.FichaAMedida.pintaTramos(g, "subpestana_div", 7, 8, 0, 0,
                    x + b[i] - 3.5, y, 7.0)) return;
        }
        // The chosen stretch covers its slot plus half a divider on each side, or reaches 4.5 or
        // 130 at the ends. With the example layout and s = 1, only the divider at 94.5 is drawn,
        // and the stretch runs from 27 to 69, 42 wide.
        double begin = s == 0 ? 4.5 : b[s] - 3.5;
        double end = s == n - 1 ? 130.0 : b[s + 1] + 3.5;
        if (s == 0) es.fentario.menus.FichaAMedida.pintaTramos(g, "subpestana_ini", 39, 8, 5, 7, x + begin, y, end - begin);
        else if (s == n - 1) es.fentario.menus.FichaAMedida.pintaTramos(g, "subpestana_fin", 39, 8, 7, 5, x + begin, y, end - begin);
        else es.fentario.menus.FichaAMedida.pintaTramos(g, "subpestana_sel", 41, 8, 7, 7, x + begin, y, end - begin);
    }

    /** Con la ficha centrada, el clic se resuelve con el mismo reparto. */
    @org.spongepowered.asm.mixin.injection.Inject(method = "getTabIndexFromPos(DD)I", at = @At("HEAD"),
            cancellable = true, require = 0)
    private void sc$clic(double mx, double my, org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<Integer> cir) {
        if (!es.fentario.menus.FichaAMedida.centra()) return;
        double top = sc$y() + 140;
        // A click outside the 9-high strip that starts 140 below the widget hits no tab.
        if (my < top || my > top + 9) { cir.setReturnValue(-1); return; }
        double[][] f = sc$fila();
        for (int i = 0; i < f.length; i++) {
            // Neighbouring slots share a boundary and the first match wins, so a click exactly on
            // one picks the left tab.
            if (Math.abs(mx - sc$x() - f[i][0]) <= f[i][1]) { cir.setReturnValue(i); return; }
        }
        cir.setReturnValue(-1);
    }
}
