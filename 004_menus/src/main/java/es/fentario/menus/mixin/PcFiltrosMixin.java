package es.fentario.menus.mixin;

import es.fentario.menus.CamposPc;
import es.fentario.menus.PcAMedida;
import es.fentario.menus.PcFiltros;

import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Añadidos al PC de Cobblemon.
 *
 * <ul>
 *   <li><b>Filtros</b>: panel de chips junto al PC y conteo de la caja actual
 *       sobre el total filtrado.</li>
 *   <li><b>Venta</b>: botón Vender que activa un modo de marcado local de Pokémon;
 *       solo aparece si el servidor vende y el PC no tiene un selector propio.</li>
 * </ul>
 *
 * <p>La {@code PCGUI} es de Cobblemon, así que el mixin va con {@code @Pseudo}, por
 * nombre y con {@code require = 0} en cada gancho.</p>
 */
@Pseudo
@Mixin(targets = "com/cobblemon/mod/common/client/gui/pc/PCGUI", remap = false)
public abstract class PcFiltrosMixin {

    /**
     * One descriptor shared by the HEAD and TAIL render hooks, so both always hook the same
     * method.
     */
    @Unique private static final String RENDER = "method_25394(Lnet/minecraft/class_332;IIF)V";

    // ================= Geometría (px de la PCGUI, origen en su esquina) =================

    /** Panel de filtros: posición y tamaño. */
    @Unique private static final int PX = 266, PY = 18, PW = 78, PH = 134;
    /** Primera fila de chips, alto de cada chip y hueco entre filas. */
    @Unique private static final int CY = 31, CH = 13, CG = 2;
    /** Botón Vender: posición y tamaño. */
    @Unique private static final int VX = 268, VY = 178, VW = 36, VH = 20;

    /** Colores del panel y de sus textos. */
    @Unique private static final int FONDO = 0xFF081A3D, BORDE = 0xFF2F8BFF, CLARO = 0xFFDDEEFF,
                                     SUAVE = 0xFF8FB8E8, AVISO = 0xFFFFC84A;

    /**
     * Último PC visto: {@code init()} puede ejecutarse varias veces en la misma pantalla,
     * y solo una instancia nueva vuelve a abrir los filtros.
     */
    @Unique private static Object sc$ultimo;

    // ================= Helpers =================

    @Unique
    private int sc$x0() { return (((class_437) (Object) this).field_22789 - PcAMedida.ANCHO) / 2; }

    /**
     * Like sc$x0, this centres the PC's fixed 205 px height on the screen. For a height of 245 the
     * top is (245 - 205) / 2 = 20, and integer division drops an odd pixel.
     */
    @Unique
    private int sc$y0() { return (((class_437) (Object) this).field_22790 - PcAMedida.ALTO) / 2; }

    /**
     * The box is half-open, so a point on x + w or y + h counts as outside.
     */
    @Unique
    private static boolean sc$en(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * La venta solo se ofrece fuera del PC del pasto y cuando el PC no trae su propio
     * selector.
     */
    @Unique
    private boolean sc$puedeVender() {
        // With no readable configuration the sale button is hidden.
        Object conf = CamposPc.lee(this, "configuration");
        // The pasture configuration is recognised only by its class name suffix.
        if (conf == null || conf.getClass().getName().endsWith("PasturePCGUIConfiguration")) return false;
        try {
            // Any reflective failure, such as a missing getSelectOverride, hides the button
            // instead of throwing during render.
            Object select = conf.getClass().getMethod("getSelectOverride").invoke(conf);
            return select == null && PcFiltros.servidorVende();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    // ================= Ganchos =================

    @Inject(method = "method_25426()V", require = 0, at = @At("TAIL"))
    private void sc$abre(CallbackInfo ci) {
        // If init runs again on the same screen, the filter state is kept; only a new PC instance
        // reopens the filters.
        if (sc$ultimo != this) {
            sc$ultimo = this;
            PcFiltros.abre();
        }
    }

    /**
     * Runs at HEAD so PcFiltros is synced before anything in this frame is drawn.
     */
    @Inject(method = RENDER, require = 0, at = @At("HEAD"))
    private void sc$sincroniza(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (PcAMedida.actual != null) PcFiltros.sincroniza(this);
    }

    @Inject(method = RENDER, require = 0, at = @At("TAIL"))
    private void sc$dibuja(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Like the click hook, this draws nothing unless PcAMedida.actual is set.
        if (PcAMedida.actual == null) return;
        int x0 = sc$x0(), y0 = sc$y0();
        class_327 f = class_310.method_1551().field_1772;
        // Por encima de lo que ya ha pintado el PC.
        g.method_51448().method_22903();
        // The Z offset of 450 lifts the overlay above the PC. The pop in finally restores the
        // matrix even if drawing throws.
        g.method_51448().method_46416(0, 0, 450);
        try {
            // Conteo de la caja actual sobre el total, alineado a la derecha.
            if (PcFiltros.porCaja != null && !PcFiltros.panel) {
                // For example "3/12" means three matches in this box out of twelve. The scaled
                // width is subtracted from x0 + 212 so the text ends at that edge.
                String t = aqui() + "/" + PcFiltros.total();
                float e = sc$escala(f, PcFiltros.texto(t), 0.5f, 1000);
                sc$texto(g, f, t, x0 + 212 - Math.round(f.method_27525(PcFiltros.texto(t)) * e), y0 + 185,
                        0.5f, PcFiltros.total() == 0 ? AVISO : SUAVE, false);
            }
            if (PcFiltros.panel) sc$panel(g, f, x0, y0, mouseX, mouseY);
            // When selling is no longer possible, marking mode ends and the marks are cleared so
            // they do not carry over.
            if (sc$puedeVender()) sc$vender(g, f, x0, y0, mouseX, mouseY);
            else if (PcFiltros.marcando) { PcFiltros.marcando = false; PcFiltros.marcados.clear(); }
        } finally {
            g.method_51448().method_22909();
        }
    }

    /**
     * Number of matches in the current box. If the box cannot be read it falls back to box 0, and
     * a box index beyond porCaja gives 0.
     */
    @Unique private int aqui() {
        Object sw = CamposPc.lee(this, "storageWidget");
        int b = 0;
        try { b = (int) sw.getClass().getMethod("getBox").invoke(sw); }
        catch (ReflectiveOperationException | RuntimeException ignorada) {}
        return PcFiltros.porCaja != null && b < PcFiltros.porCaja.length ? PcFiltros.porCaja[b] : 0;
    }

    // ================= Panel de filtros =================

    @Unique
    private void sc$panel(class_332 g, class_327 f, int x0, int y0, int mx, int my) {
        int x = x0 + PX, y = y0 + PY;
        g.method_25294(x, y, x + PW, y + PH, FONDO);
        g.method_49601(x, y, PW, PH, BORDE);
        sc$texto(g, f, "Filtros", x + PW / 2, y + 4, 1.0f, CLARO, true);

        PcFiltros.Chip[] cs = PcFiltros.Chip.values();
        for (int i = 0; i < cs.length; i++) {
            // Rows step by CH + CG = 15 px from y0 + CY, so the third row starts at 31 + 30 = 61.
            // The click hook uses the same formula, and the two must stay in step.
            int cy = y0 + CY + i * (CH + CG);
            boolean on = PcFiltros.chips.contains(cs[i]), sobre = sc$en(mx, my, x + 3, cy, PW - 6, CH);
            // A chip is highlighted when it is active or hovered.
            g.method_52706(PcFiltros.boton(on || sobre), x + 3, cy, PW - 6, CH);
            sc$texto(g, f, (on ? "✔ " : "") + cs[i].texto, x + PW / 2, cy + 3,
                    0.75f, on ? 0xFFFFFFFF : CLARO, true, PW - 10);
        }

        // Bajo los chips: una pista si aún no hay filtro, o los conteos si lo hay.
        int ty = y0 + CY + cs.length * (CH + CG) + 1;
        // A null porCaja means no filter is active, so the counts and box buttons are not drawn.
        if (PcFiltros.porCaja == null) {
            sc$texto(g, f, "Elige uno o escribe", x + PW / 2, ty, 0.5f, SUAVE, true);
            sc$texto(g, f, "en «Buscar»", x + PW / 2, ty + 6, 0.5f, SUAVE, true);
            return;
        }
        int total = PcFiltros.total();
        sc$texto(g, f, "En esta caja: " + aqui(), x + PW / 2, ty, 0.5f, CLARO, true);
        sc$texto(g, f, total == 0 ? "Ninguno en el PC" : "Total: " + total + " en "
                        + PcFiltros.cajasCon() + (PcFiltros.cajasCon() == 1 ? " caja" : " cajas"),
                x + PW / 2, ty + 6, 0.5f, total == 0 ? AVISO : CLARO, true);

        // Botones para saltar a la caja anterior o siguiente con resultados.
        int by = y + PH - CH;
        for (int d = 0; d < 2; d++) {
            // The left button sits at x + 3 and the right one ends 3 px before the panel edge.
            // Both are 35 px wide, matching the click hook.
            int bx = d == 0 ? x + 3 : x + PW - 3 - 35;
            g.method_52706(PcFiltros.boton(sc$en(mx, my, bx, by, 35, CH - 2)), bx, by, 35, CH - 2);
            sc$texto(g, f, d == 0 ? "◀ Caja" : "Caja ▶", bx + 17, by + 3, 0.5f, CLARO, true, 33);
        }
    }

    // ================= Botón Vender =================

    @Unique
    private void sc$vender(class_332 g, class_327 f, int x0, int y0, int mx, int my) {
        int x = x0 + VX, y = y0 + VY;
        boolean sobre = sc$en(mx, my, x, y, VW, VH);
        g.method_52706(PcFiltros.boton(PcFiltros.marcando || sobre), x, y, VW, VH);
        if (!PcFiltros.marcando) {
            sc$texto(g, f, "Vender", x + VW / 2, y + VH / 2 - 3, 0.75f, CLARO, true, VW - 4);
        } else {
            sc$texto(g, f, "Vender", x + VW / 2, y + 3, 0.75f, 0xFFFFFFFF, true, VW - 4);
            int n = PcFiltros.marcados.size();
            sc$texto(g, f, n == 0 ? "marca" : "(" + n + ")", x + VW / 2, y + 12, 0.6f,
                    n == 0 ? SUAVE : AVISO, true, VW - 4);
        }
        // The tooltip changes with the mode. In marking mode its third line shows what a click on
        // the button will do next.
        if (sobre) g.method_51434(f, PcFiltros.marcando
                        ? List.of(class_2561.method_43470("§fPulsa los Pokémon de la caja"),
                                  class_2561.method_43470("§fpara marcarlos (máx. 30)."),
                                  class_2561.method_43470(PcFiltros.marcados.isEmpty()
                                          ? "§7Pulsa aquí para salir." : "§ePulsa aquí para ver el precio."),
                                  class_2561.method_43470("§7Clic derecho: cancelar."))
                        : List.of(class_2561.method_43470("§fVender varios Pokémon del PC"),
                                  class_2561.method_43470("§7Shiny, skins, legendarios y marcados"),
                                  class_2561.method_43470("§7quedan protegidos salvo que los incluyas.")),
                mx, my);
    }

    // ================= Texto pequeño =================

    /** Sonido de clic de botón. */
    @Unique
    private static void sc$suena() {
        class_310.method_1551().method_1483().method_4873(
                class_1109.method_4757(class_3417.field_15015.comp_349(), 1.0f, 0.4f));
    }

    /**
     * Runs before the PC. Setting a return value cancels the call, so the PC never sees that
     * click.
     */
    @Inject(method = "method_25402(DDI)Z", require = 0, at = @At("HEAD"), cancellable = true)
    private void sc$clic(double mx, double my, int boton, CallbackInfoReturnable<Boolean> cir) {
        if (PcAMedida.actual == null) return;
        int x0 = sc$x0(), y0 = sc$y0();
        // Order matters: the sale button is checked first, then the filter toggle, then the panel.
        if (sc$puedeVender() && sc$en(mx, my, x0 + VX, y0 + VY, VW, VH)) {
            cir.setReturnValue(true);
            sc$suena();
            // A right click (button 1) leaves marking mode and drops all marks.
            if (boton == 1) { PcFiltros.marcando = false; PcFiltros.marcados.clear(); return; }
            if (!PcFiltros.marcando) {
                PcFiltros.marcando = true;
                // Clears the PC's own selection so it does not mix with the local marks.
                Object sw = CamposPc.lee(this, "storageWidget");
                try { if (sw != null) sw.getClass().getMethod("resetSelected").invoke(sw); }
                catch (ReflectiveOperationException ignorada) {}
            } else if (PcFiltros.marcados.isEmpty()) {
                // Pressing with nothing marked just exits. With marks, it starts the sale.
                PcFiltros.marcando = false;
            } else PcFiltros.vende(this);
            return;
        }
        class_339 fw = PcFiltros.widget(this, "filterWidget");
        // A 10×10 spot just left of the filter widget, 2 px down, toggles the panel.
        if (fw != null && sc$en(mx, my, fw.method_46426() - 10, fw.method_46427() + 2, 10, 10)) {
            PcFiltros.panel = !PcFiltros.panel;
            sc$suena();
            cir.setReturnValue(true);
            return;
        }
        if (!PcFiltros.panel) return;
        // Clicks outside the panel reach the PC untouched.
        if (!sc$en(mx, my, x0 + PX, y0 + PY, PW, PH)) return;
        // Clic donde sea del panel (aunque no dé en un chip), para que no pase al PC.
        cir.setReturnValue(true);
        PcFiltros.Chip[] cs = PcFiltros.Chip.values();
        for (int i = 0; i < cs.length; i++) {
            if (!sc$en(mx, my, x0 + PX + 3, y0 + CY + i * (CH + CG), PW - 6, CH)) continue;
            // remove returns false when the chip is absent, so this one line toggles it.
            if (!PcFiltros.chips.remove(cs[i])) PcFiltros.chips.add(cs[i]);
            sc$suena();
            return;
        }

        // Cajas: salta a la anterior o siguiente con resultados.
        int by = y0 + PY + PH - CH;
        for (int d = 0; d < 2; d++) {
            int bx = d == 0 ? x0 + PX + 3 : x0 + PX + PW - 3 - 35;
            if (!sc$en(mx, my, bx, by, 35, CH - 2)) continue;
            Object sw = CamposPc.lee(this, "storageWidget");
            try {
                int caja = (int) sw.getClass().getMethod("getBox").invoke(sw);
                // A negative result, or the same box, means there is nowhere to jump.
                int sig = PcFiltros.siguienteCaja(caja, d == 0 ? -1 : 1);
                if (sig >= 0 && sig != caja) { sw.getClass().getMethod("setBox", int.class).invoke(sw, sig); sc$suena(); }
            } catch (ReflectiveOperationException | RuntimeException ignorada) {}
            // A click on a box button is consumed even when no jump happens.
            return;
        }
    }

    @Unique
    private static void sc$texto(class_332 g, class_327 f, String s,
                                 int cx, int y, float escala, int color, boolean centrado) {
        sc$texto(g, f, s, cx, y, escala, color, centrado, 1000);
    }

    @Unique
    private static void sc$texto(class_332 g, class_327 f, String s,
                                 int cx, int y, float escala, int color, boolean centrado, int max) {
        // Centrado sobre el ancho real del texto, que la fuente es proporcional.
        class_2561 c = PcFiltros.texto(s);
        escala = sc$escala(f, c, escala, max);
        g.method_51448().method_22903();
        g.method_51448().method_46416(cx, y, 0);
        g.method_51448().method_22905(escala, escala, 1f);
        // The centring offset is half the unscaled width, because the matrix is already scaled.
        g.method_51439(f, c, centrado ? -f.method_27525(c) / 2 : 0, 0, color, true);
        g.method_51448().method_22909();
    }

    /**
     * La escala que hay que aplicar para que el texto quepa en {@code max} px, ajustada a
     * un número entero de píxeles físicos según la escala de la GUI.
     */
    @Unique
    private static float sc$escala(class_327 f, class_2561 c, float s, int max) {
        // With GUI scale 3 and s = 0.5, px = round(1.5) = 2, giving 2/3. A 60-unit text with max
        // 33 gives 40 > 33, so px drops to 1 (20 px). px never goes below 1, so very long text can
        // still exceed max.
        int gui = Math.max(1, (int) Math.round(class_310.method_1551().method_22683().method_4495()));
        int px = Math.max(1, Math.round(s * gui));
        while (px > 1 && (float) (f.method_27525(c) * px) / gui > max) px--;
        return (float) px / gui;
    }
}
