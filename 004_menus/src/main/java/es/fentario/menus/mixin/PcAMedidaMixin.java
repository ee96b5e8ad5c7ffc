/*
 * Rearranges the PC screen by the custom layout in PcAMedida.actual, moving each piece of the
 * original interface by the offset of the layout group its position falls in. Init reads the
 * layout at HEAD and moves widgets at TAIL. During rendering, the wrapped texture, text, type icon
 * and item calls are shifted, either by translating the matrix stack through sc$traslada or by
 * adding the offset to their coordinates. The original background pieces are skipped and the
 * custom background is drawn instead. The held-item tooltip is suppressed in place and redrawn at
 * its moved spot when rendering ends, and the scroll handler saves the info box index at HEAD so
 * it can be corrected at RETURN. With no layout loaded, every wrapped call passes through
 * unchanged.
 */
package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.CamposPc;
import es.fentario.menus.Lienzos;
import es.fentario.menus.PcAMedida;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Traslada cada bloque de la interfaz original con el desplazamiento de su grupo en el layout. */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.pc.PCGUI", remap = false)
public abstract class PcAMedidaMixin {

    /**
     * Render method of the screen, targeted by the background injection, the wrappers and the
     * end-of-frame tooltip.
     */
    @Unique private static final String RENDER =
            "method_25394(Lnet/minecraft/class_332;IIF)V";
    /**
     * Kotlin synthetic default-arguments form of blitk: the int before the trailing Object is the
     * bitmask of parameters left at their default.
     */
    @Unique private static final String BLITK =
            "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;"
                    + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
                    + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
                    + "Ljava/lang/Number;ZFILjava/lang/Object;)V";
    /**
     * Same default-arguments form for the scaled-text helper, so the wrapper also receives a mask
     * and the optional mouse coordinates.
     */
    @Unique private static final String TEXTO =
            "Lcom/cobblemon/mod/common/client/render/RenderHelperKt;drawScaledText$default(Lnet/minecraft/class_332;"
                    + "Lnet/minecraft/class_2960;Lnet/minecraft/class_5250;Ljava/lang/Number;Ljava/lang/Number;F"
                    + "Ljava/lang/Number;IIZZLjava/lang/Integer;Ljava/lang/Integer;ILjava/lang/Object;)V";

    /** Índice de la caja de información antes de que la rueda lo cambie. */
    @Unique private int sc$indiceAntes;

    /**
     * Left edge of the centred layout area, for example a 480-wide screen with an ANCHO of 300
     * gives 90; every group lookup subtracts this so positions are relative to the PC.
     */
    @Unique private int sc$x0() {
        var s = (net.minecraft.class_437) (Object) this;
        return (s.field_22789 - PcAMedida.ANCHO) / 2;
    }

    /**
     * Top edge of the centred layout area, computed the same way from the screen height and
     * PcAMedida.ALTO.
     */
    @Unique private int sc$y0() {
        var s = (net.minecraft.class_437) (Object) this;
        return (s.field_22790 - PcAMedida.ALTO) / 2;
    }

    /**
     * Runs the draw call r shifted by the offset of grupo, bracketing it with a push and a pop of
     * the matrix stack.
     */
    @Unique
    private static void sc$traslada(class_4587 ps, PcAMedida.Layout l, String grupo, Runnable r) {
        // A null group means the position lies outside every group, so the call is left in place.
        int dx = grupo == null ? 0 : l.dx(grupo); int dy = grupo == null ? 0 : l.dy(grupo);
        // Zero offsets skip the push and pop entirely.
        if (dx == 0 && dy == 0) { r.run(); return; }
        ps.method_22903(); ps.method_46416(dx, dy, 0);
        // The pop sits in finally so a throwing draw call cannot leave the stack translated for
        // the rest of the frame.
        try { r.run(); } finally { ps.method_22909(); }
    }

    /**
     * Runs at HEAD of init so that PcAMedida.actual is already set when the TAIL injection and the
     * render wrappers read it.
     */
    @Inject(method = "method_25426()V", require = 0,
            at = @At("HEAD"))
    private void sc$leeLayout(CallbackInfo ci) { PcAMedida.lee(); }

    @Inject(method = "method_25426()V", require = 0,
            at = @At("TAIL"))
    private void sc$colocaWidgets(CallbackInfo ci) {
        // Each widget is assigned the group that contains its top-left corner relative to the PC
        // origin, then moved by that group's offset; widgets outside any group stay put.
        var l = PcAMedida.actual; if (l == null) return;
        var s = (net.minecraft.class_437) (Object) this;
        for (var c : s.method_25396()) {
            if (!(c instanceof net.minecraft.class_339 w)) continue;
            String g = PcAMedida.Layout.grupoPc(w.method_46426() - sc$x0(), w.method_46427() - sc$y0());
            if (g != null) CamposPc.mueve(w, l.dx(g), l.dy(g));
        }
        // Botones de opciones: desplazamiento propio del layout o, si falta, 3 píxeles hacia arriba.
        int[] opc = l.opcional("opciones"); int ox = opc == null ? 0 : opc[0], oy = opc == null ? -3 : opc[1];
        // Only option buttons whose top sits exactly 31 pixels below the PC origin are moved, with
        // the ox and oy chosen above.
        if (CamposPc.lee(this, "optionButtons") instanceof java.util.List<?> botones)
            for (Object b : botones)
                if (b instanceof net.minecraft.class_339 w && w.method_46427() - sc$y0() == 31)
                    CamposPc.mueve(w, ox, oy);
    }

    /** Recoloca el modelo cada vez que cambia el Pokémon de vista previa. */
    @Inject(method = "setPreviewPokemon(Lcom/cobblemon/mod/common/pokemon/Pokemon;Z)V", require = 0,
            at = @At("TAIL"))
    private void sc$colocaModelo(CallbackInfo ci) {
        var l = PcAMedida.actual; if (l == null) return;
        if (CamposPc.lee(this, "modelWidget") instanceof net.minecraft.class_339 w) {
            // The model widget is placed absolutely, 6 and 27 pixels from the origin plus the
            // retrato offset, rather than being shifted.
            w.method_46421(sc$x0() + 6 + l.dx("retrato"));
            w.method_46419(sc$y0() + 27 + l.dy("retrato"));
        }
    }

    /** Dibuja el fondo a medida justo después del fondo de la pantalla. */
    @Inject(method = RENDER, require = 0,
            at = @At(value = "INVOKE", shift = At.Shift.AFTER,
                     target = "Lcom/cobblemon/mod/common/client/gui/pc/PCGUI;method_25420(Lnet/minecraft/class_332;IIF)V"))
    private void sc$fondo(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Runs right after method_25420 so the custom background covers the screen background but
        // stays below everything drawn later.
        if (PcAMedida.actual == null) return;
        PcAMedida.visto("fondo");
        int fx = sc$x0() + PcAMedida.FONDO_X, fy = sc$y0() + PcAMedida.FONDO_Y;
        // A canvas drawn by Lienzos ends the step; otherwise the texture from PcAMedida.fondo() is
        // used, and if that is null no background is drawn.
        if (Lienzos.dibuja(g, PcAMedida.LIENZO_FONDO, fx, fy, PcAMedida.FONDO_ANCHO, PcAMedida.FONDO_ALTO)) return;
        class_2960 f = PcAMedida.fondo();
        if (f != null) g.method_52706(f, fx, fy, PcAMedida.FONDO_ANCHO, PcAMedida.FONDO_ALTO);
    }

    /** Mueve cada textura con el desplazamiento del grupo en que cae. */
    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = BLITK))
    private void sc$blitk(class_4587 ps, class_2960 tex, Number x, Number y, Number h, Number w,
                          Number u, Number v, Number tw, Number th, Number bo, Number r, Number gr,
                          Number b, Number a, boolean blend, float scale, int mask, Object o,
                          Operation<Void> op) {
        var l = PcAMedida.actual;
        Runnable llama = () -> op.call(ps, tex, x, y, h, w, u, v, tw, th, bo, r, gr, b, a,
                blend, scale, mask, o);
        if (l == null) { llama.run(); return; }
        PcAMedida.visto("blitk");
        String p = tex.method_12832();
        // Las piezas del fondo original no se dibujan: las sustituye el fondo a medida.
        if (p.endsWith("pc/pc_base.png") || p.endsWith("pc/portrait_background.png")
                || p.contains("pc/pc_spacer_") || p.endsWith("pc/info_box.png")) return;
        // Bit 0x10000 is the default flag of the scale argument. When scale was defaulted or is
        // zero the coordinates are taken as given; otherwise they are multiplied by scale, so x
        // 200 at scale 0.5 is looked up at 100.
        float s = (mask & 0x10000) == 0 && scale != 0 ? scale : 1f;
        sc$traslada(ps, l, PcAMedida.Layout.grupoPc(x.doubleValue() * s - sc$x0(), y.doubleValue() * s - sc$y0()), llama);
    }

    /** Mueve el texto con su grupo y compensa la posición del ratón que recibe. */
    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = TEXTO))
    private void sc$texto(class_332 g, class_2960 font, class_5250 text, Number x, Number y, float scale,
                          Number opacity, int maxW, int colour, boolean centered, boolean shadow,
                          Integer mx, Integer my, int mask, Object o, Operation<Void> op) {
        var l = PcAMedida.actual;
        if (l == null) { op.call(g, font, text, x, y, scale, opacity, maxW, colour, centered, shadow, mx, my, mask, o); return; }
        PcAMedida.visto("texto");
        // The group is found from the text origin relative to the PC, without any scale
        // correction.
        String grupo = PcAMedida.Layout.grupoPc(x.doubleValue() - sc$x0(), y.doubleValue() - sc$y0());
        // Con el índice 0, el texto de la caja de información desde la altura 160 pertenece a los movimientos.
        if ("caja_info".equals(grupo) && y.doubleValue() - sc$y0() >= 160.0
                && CamposPc.lee(this, "currentStatIndex") instanceof Integer i && i == 0)
            grupo = "movimientos";
        // The mouse coordinates handed to the draw are shifted back by the same offset, so for
        // example mx 150 with dx 20 becomes 130 and hover checks inside the text draw still line
        // up with the moved text.
        int dx = grupo == null ? 0 : l.dx(grupo), dy = grupo == null ? 0 : l.dy(grupo);
        Integer mx2 = mx == null ? null : mx - dx, my2 = my == null ? null : my - dy;
        sc$traslada(g.method_51448(), l, grupo,
                () -> op.call(g, font, text, x, y, scale, opacity, maxW, colour,
                        centered, shadow, mx2, my2, mask, o));
    }

    /**
     * Type icons are always moved with the tipos group, whatever their position.
     */
    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE",
            target = "Lcom/cobblemon/mod/common/client/gui/TypeIcon;render(Lnet/minecraft/class_332;)V"))
    private void sc$tipos(@Coerce Object icono, class_332 g, Operation<Void> op) {
        var l = PcAMedida.actual;
        if (l == null) { op.call(icono, g); return; }
        sc$traslada(g.method_51448(), l, "tipos", () -> op.call(icono, g));
    }

    /** El objeto equipado y sus decoraciones se mueven con el grupo de marcas y objeto. */
    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_51427(Lnet/minecraft/class_1799;II)V"))
    private void sc$objeto(class_332 g, class_1799 st, int x, int y, Operation<Void> op) {
        // The held item and its decorations are moved by adding the marcas_objeto offset to their
        // coordinates, without touching the matrix stack.
        var l = PcAMedida.actual;
        if (l == null) { op.call(g, st, x, y); return; }
        op.call(g, st, x + l.dx("marcas_objeto"), y + l.dy("marcas_objeto"));
    }

    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_51431(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;II)V"))
    private void sc$objetoDecora(class_332 g, net.minecraft.class_327 f, class_1799 st,
            int x, int y, Operation<Void> op) {
        var l = PcAMedida.actual;
        if (l == null) { op.call(g, f, st, x, y); return; }
        op.call(g, f, st, x + l.dx("marcas_objeto"), y + l.dy("marcas_objeto"));
    }

    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_51446(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;II)V"))
    private void sc$tooltipObjeto(class_332 g, net.minecraft.class_327 f, class_1799 st,
            int mx, int my, Operation<Void> op) {
        // With a layout loaded the original tooltip call is dropped; sc$tooltipObjetoMovido draws
        // it again at the moved position.
        if (PcAMedida.actual == null) op.call(g, f, st, mx, my);
    }

    /** Muestra el tooltip del objeto en su posición movida, encima del resto de la interfaz. */
    @Inject(method = RENDER, require = 0, at = @At("TAIL"))
    private void sc$tooltipObjetoMovido(class_332 g, int mouseX, int mouseY, float partialTick,
            CallbackInfo ci) {
        var l = PcAMedida.actual; if (l == null) return;
        // While PcAMedida.completo() is false, method_25410 is called with the current client and
        // screen size, and no tooltip is drawn this frame.
        if (!PcAMedida.completo()) {
            var s = (net.minecraft.class_437) (Object) this;
            s.method_25410(class_310.method_1551(), s.field_22789, s.field_22790);
            return;
        }
        Object pokemon = CamposPc.lee(this, "previewPokemon"); if (pokemon == null) return;
        // The hover area is the 16 by 16 item slot, 3 and 98 pixels from the origin plus the
        // marcas_objeto offset, with both edges inclusive.
        int ix = sc$x0() + 3 + l.dx("marcas_objeto"), iy = sc$y0() + 98 + l.dy("marcas_objeto");
        if (mouseX < ix || mouseX > ix + 16 || mouseY < iy || mouseY > iy + 16) return;
        try {
            boolean cosmetico = Boolean.TRUE.equals(CamposPc.lee(this, "showCosmeticItem"));
            // showCosmeticItem decides whether the cosmetic item or the held item is read; an
            // empty stack shows nothing, and reflection failures are swallowed so the frame still
            // finishes.
            Object st = pokemon.getClass().getMethod(cosmetico ? "getCosmeticItem" : "heldItemNoCopy$common").invoke(pokemon);
            if (st instanceof class_1799 item && !item.method_7960())
                g.method_51446(class_310.method_1551().field_1772, item, mouseX, mouseY);
        } catch (ReflectiveOperationException | RuntimeException ignorado) {}
    }

    /** Guarda el índice de la caja de información antes de que la rueda lo cambie. */
    @Inject(method = "method_25401(DDDD)Z", require = 0, at = @At("HEAD"))
    private void sc$ruedaAntes(double mx, double my, double h, double v, CallbackInfoReturnable<Boolean> cir) {
        // Falls back to 0 when the field cannot be read as an Integer.
        sc$indiceAntes = CamposPc.lee(this, "currentStatIndex") instanceof Integer i ? i : 0;
    }

    /** Si el ratón está solo sobre la caja movida o solo sobre la original, corrige el índice que dejó la rueda. */
    @Inject(method = "method_25401(DDDD)Z", require = 0, at = @At("RETURN"))
    private void sc$ruedaDespues(double mx, double my, double h, double v, CallbackInfoReturnable<Boolean> cir) {
        var l = PcAMedida.actual; if (l == null) return;
        // The info box spans 63 by 69 pixels from 9 and 128 past the origin, edges inclusive, and
        // the moved box is the same rectangle shifted by caja_info.
        int bx = sc$x0() + 9, by = sc$y0() + 128;
        boolean original = mx >= bx && mx <= bx + 63 && my >= by && my <= by + 69;
        boolean movida = mx >= bx + l.dx("caja_info") && mx <= bx + 63 + l.dx("caja_info")
                && my >= by + l.dy("caja_info") && my <= by + 69 + l.dy("caja_info");
        // The index is changed only when the mouse is over exactly one of the two boxes. Over the
        // moved box it steps from the saved index by the wheel amount modulo 3, so 0 with v of -1
        // gives 2. Over the original box it is restored to the saved value.
        if (original != movida)
            CamposPc.escribe(this, "currentStatIndex", movida ? (sc$indiceAntes + (int) v + 3) % 3 : sc$indiceAntes);
    }
}
