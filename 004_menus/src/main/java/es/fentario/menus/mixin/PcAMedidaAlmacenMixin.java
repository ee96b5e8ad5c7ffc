package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.CamposPc;
import es.fentario.menus.PcAMedida;

import java.util.List;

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
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * El almacén del PC con layout a medida: salta parte del decorado (panel del
 * equipo, brillo y tapiz básico), corre los textos y los botones según lo
 * medido en el layout y mueve las casillas del equipo.
 */
@Pseudo
@Mixin(targets = "com/cobblemon/mod/common/client/gui/pc/StorageWidget", remap = false)
public abstract class PcAMedidaAlmacenMixin {

    /**
     * Every injection here uses require = 0, so a descriptor that no longer matches skips the
     * change silently instead of failing at load.
     */
    @Unique private static final String RENDER = "method_48579(Lnet/minecraft/class_332;IIF)V";
    /**
     * The handler parameters below must follow this descriptor exactly and in order, including the
     * trailing int and Object, with the Operation last.
     */
    @Unique private static final String BLITK = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;ZFILjava/lang/Object;)V";
    @Unique private static final String TEXTO =
            "Lcom/cobblemon/mod/common/client/render/RenderHelperKt;drawScaledText$default(Lnet/minecraft/class_332;Lnet/minecraft/class_2960;Lnet/minecraft/class_5250;" +
                    "Ljava/lang/Number;Ljava/lang/Number;FLjava/lang/Number;IIZZLjava/lang/Integer;Ljava/lang/Integer;ILjava/lang/Object;)V";

    /** Si el último tapiz dibujado es el básico: entonces no se dibujan ni el
     *  tapiz ni la grilla ni el overlay. Se decide cuando pasa el tapiz. */
    @Unique private boolean sc$fondoBasico;

    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = BLITK))
    private void sc$blitk(class_4587 ps, class_2960 tex, Number x, Number y,
                          Number h, Number w, Number u, Number v, Number tw, Number th,
                          Number bo, Number r, Number g, Number b, Number a,
                          boolean blend, float scale, int mask, Object extra,
                          Operation<Void> op) {
        // Sin layout a medida pasa todo de largo.
        if (PcAMedida.actual != null) {
            PcAMedida.visto("almacen");
            String p = tex.method_12832();
            // Con las opciones abiertas la grilla sube 5.
            boolean opciones = java.lang.Boolean.TRUE.equals(
                    CamposPc.lee(CamposPc.lee(this, "pcGui"), "displayOptions"));
            // The shift happens before the texture checks below, so it only takes effect when the
            // grid is actually drawn. For example, y 40 becomes 35.
            if (opciones && p.endsWith("pc/pc_screen_grid.png")) y = y.doubleValue() - 5;
            // El panel del equipo y el brillo del tapiz no se dibujan.
            if (p.endsWith("pc/party_panel.png") || (p.contains("/wallpaper/") && p.contains("/glow/"))) return;
            // Glow wallpapers already returned above, so only a plain wallpaper updates the flag.
            if (p.contains("/wallpaper/")) {
                // The flag outlives this call, so the grid and overlay checks depend on the
                // wallpaper being drawn before them in the same pass. Otherwise they see an older
                // value.
                sc$fondoBasico = p.contains("/wallpaper/basic/");
                if (sc$fondoBasico) return;
            }
            if (sc$fondoBasico && (p.endsWith("pc/pc_screen_grid.png") || p.endsWith("pc/pc_screen_overlay.png"))) return;
        }
        op.call(ps, tex, x, y, h, w, u, v, tw, th, bo, r, g, b, a, blend, scale, mask, extra);
    }

    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = TEXTO))
    private void sc$texto(class_332 g, class_2960 font,
                          class_5250 text, Number x, Number y, float scale,
                          Number opacity, int maxW, int colour, boolean centered, boolean shadow,
                          Integer mx, Integer my, int mask, Object o,
                          Operation<Void> op) {
        PcAMedida.Layout l = PcAMedida.actual;
        // El grupo sale de la posición relativa al widget: a la derecha, arriba
        // el título del equipo y abajo el texto de liberar.
        class_339 yo = (class_339) (Object) this;
        double bx = x.doubleValue() - yo.method_46426();
        double by = y.doubleValue() - yo.method_46427();
        // For example, with the widget at x 100 and the text at x 290, bx is 190. A by of -10
        // gives equipo_titulo, and a by of 120 gives liberar. A by from 0 to 100, or a null
        // layout, leaves the text unchanged. When l is null, the code never reaches the uses of l
        // below.
        String grupo = l != null && bx >= 180 ? (by < 0 ? "equipo_titulo" : by > 100 ? "liberar" : null) : null;
        if (grupo == null) {
            op.call(g, font, text, x, y, scale, opacity, maxW, colour, centered, shadow, mx, my, mask, o);
            return;
        }
        // Con confirmar_letra el texto de liberar pasa a ser la pregunta de
        // confirmación, con su propia escala y sin negrita.
        int[] letra = l.opcional("confirmar_letra");
        if (grupo.equals("liberar") && letra != null) {
            grupo = "confirmar_texto";
            // letra[0] is read as hundredths, so a value of 75 passes 0.75 to letraNitida.
            scale = PcAMedida.letraNitida(letra[0] / 100f);
            font = PcAMedida.fuenteNitida(font, scale);
            // The offset uses the adjusted scale. For example, a scale of 0.5 adds 1.75 to y.
            y = y.doubleValue() + 3.5 * (1 - scale); // compensa el cambio de escala
            mask &= ~0x20;
            // En español la pregunta abre con "¿".
            boolean es = class_310.method_1551().method_1526().method_4669().startsWith("es");
            // The original style is kept but with bold turned off, and a closing question mark is
            // always appended.
            text = class_2561.method_43470(
                            (es ? "\u00bf" : "") + text.getString() + "?")
                    .method_27696(text.method_10866().method_10982(false));
        }
        var ps = g.method_51448();
        // The push is paired with the pop in finally, so the matrix stack stays balanced even if
        // the draw throws. The offset is applied through the matrix, so x and y go through
        // unchanged.
        ps.method_22903();
        // Corre el texto lo medido para su grupo.
        ps.method_46416(l.dx(grupo), l.dy(grupo), 0f);
        try {
            op.call(g, font, text, x, y, scale, opacity, maxW, colour, centered, shadow, mx, my, mask, o);
        } finally {
            ps.method_22909();
        }
    }

    /** Con layout a medida, el desplazamiento de 5 de las casillas pasa a 0. */
    @ModifyConstant(method = "setupStorageSlots()V", require = 0, constant = @Constant(intValue = 5))
    private int sc$sinDesplazar(int cinco) {
        // Every int constant 5 in setupStorageSlots is replaced, not only one of them.
        return PcAMedida.actual != null ? 0 : cinco;
    }

    /** Mueve cada casilla del equipo según su hueco medido (hueco_N). */
    @Inject(method = "setupStorageSlots()V", require = 0, at = @At("TAIL"))
    private void sc$huecos(CallbackInfo ci) {
        PcAMedida.Layout l = PcAMedida.actual;
        if (l == null) return;
        // Slot index i takes its offset from hueco_i. Entries that are not widgets are skipped but
        // still use up their index.
        if (CamposPc.lee(this, "partySlots") instanceof List<?> lista) {
            for (int i = 0; i < lista.size(); i++) {
                if (lista.get(i) instanceof class_339 w) {
                    CamposPc.mueve(w, l.dx("hueco_" + i), l.dy("hueco_" + i));
                }
            }
        }
    }

    /** Al terminar el constructor, mueve el botón de liberar y los de
     *  confirmar según el layout. */
    @Inject(method = "<init>", require = 0, at = @At("TAIL"))
    private void sc$liberar(CallbackInfo ci) {
        PcAMedida.Layout l = PcAMedida.actual;
        // The layout is read once, at construction. A layout that becomes current later does not
        // move buttons that are already built.
        if (l == null) return;
        if (CamposPc.lee(this, "releaseButton") instanceof class_339 w) {
            CamposPc.mueve(w, l.dx("liberar"), l.dy("liberar"));
        }
        // Los botones de confirmar: la posición de cada uno, y con
        // confirmar_boton también el ancho y el alto.
        int[] boton = l.opcional("confirmar_boton");
        String[][] pares = {{"releaseYesButton", "confirmar_si"}, {"releaseNoButton", "confirmar_no"}};
        for (String[] p : pares) {
            if (CamposPc.lee(this, p[0]) instanceof class_339 w) {
                CamposPc.mueve(w, l.dx(p[1]), l.dy(p[1]));
                if (boton != null) {
                    // boton[0] is the width and boton[1] is the height.
                    w.method_25358(boton[0]);
                    w.method_53533(boton[1]);
                }
            }
        }
    }
}
