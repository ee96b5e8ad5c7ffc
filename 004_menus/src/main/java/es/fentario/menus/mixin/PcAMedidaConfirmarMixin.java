package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.PcAMedida;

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
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Los botones de confirmar la liberación: con confirmar_boton y
 * confirmar_letra en el layout se dibujan con nuestra placa, el rótulo
 * centrado a mano y el hover sobre todo el recuadro del botón.
 */
@Pseudo
@Mixin(targets = "com/cobblemon/mod/common/client/gui/pc/ReleaseConfirmButton", remap = false)
public abstract class PcAMedidaConfirmarMixin {

    @Unique private static final String RENDER = "method_48579(Lnet/minecraft/class_332;IIF)V";
    @Unique private static final String BLITK = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;ZFILjava/lang/Object;)V";
    @Unique private static final String TEXTO = "Lcom/cobblemon/mod/common/client/render/RenderHelperKt;drawScaledText$default(Lnet/minecraft/class_332;Lnet/minecraft/class_2960;Lnet/minecraft/class_5250;Ljava/lang/Number;Ljava/lang/Number;FLjava/lang/Number;IIZZLjava/lang/Integer;Ljava/lang/Integer;ILjava/lang/Object;)V";

    /** Si el layout trae botón y letra de confirmar y estamos en el PC. */
    @Unique
    private static boolean sc$activo() {
        // Requiring confirmar_letra here is what lets the label code index letra without a null
        // check.
        PcAMedida.Layout l = PcAMedida.actual;
        return l != null && l.opcional("confirmar_boton") != null && l.opcional("confirmar_letra") != null
                && class_310.method_1551().field_1755 != null
                && class_310.method_1551().field_1755.getClass()
                        .getName().endsWith(".pc.PCGUI");
    }

    /** En vez de la textura del botón, nuestra placa a la escala actual:
     *  la de encima cuando no está en reposo. */
    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = BLITK))
    private void sc$placa(class_4587 ps, class_2960 tex,
                          Number x, Number y, Number h, Number w,
                          Number u, Number v, Number tw, Number th,
                          Number bo, Number r, Number g, Number b, Number a,
                          boolean blend, float scale, int mask, Object extra,
                          Operation<Void> op, class_332 dc) {
        // This hover test is the inverse of the at-rest test in the buttons mixin. A mask with
        // 0x80 clear and a non-zero v picks CONFIRMAR_ENCIMA.
        class_2960 placa = sc$activo() ? PcAMedida.porEscala((mask & 0x80) == 0 && v != null && v.doubleValue() != 0
                ? PcAMedida.CONFIRMAR_ENCIMA : PcAMedida.CONFIRMAR) : null;
        if (placa == null) {
            op.call(ps, tex, x, y, h, w, u, v, tw, th, bo, r, g, b, a, blend, scale, mask, extra);
            return;
        }
        // La placa ocupa el recuadro entero del botón.
        class_339 yo = (class_339) (Object) this;
        // The blit's own position and size are ignored. The plate is drawn through the captured dc
        // at the widget's bounds.
        dc.method_52706(placa, yo.method_46426(), yo.method_46427(),
                yo.method_25368(), yo.method_25364());
    }

    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = TEXTO))
    private void sc$rotulo(class_332 g, class_2960 font,
                           class_5250 text, Number x, Number y, float scale,
                           Number opacity, int maxW, int colour, boolean centered, boolean shadow,
                           Integer mx, Integer my, int mask, Object o,
                           Operation<Void> op) {
        if (!sc$activo()) {
            op.call(g, font, text, x, y, scale, opacity, maxW, colour, centered, shadow, mx, my, mask, o);
            return;
        }
        // Rótulo sin negrita, con la escala de confirmar_letra, centrado en
        // el botón y corrido en vertical por su segundo valor.
        class_339 yo = (class_339) (Object) this;
        int[] letra = PcAMedida.actual.opcional("confirmar_letra");
        float s = PcAMedida.letraNitida(letra[0] / 100f);
        // The label is always drawn centered, whatever value came in. For example, with a height
        // of 20, s of 1 and letra[1] of 4, the text sits (20 - 7) / 2 + 1 = 7.5 below the top.
        op.call(g, PcAMedida.fuenteNitida(font, s),
                text.method_27694(st -> st.method_10982(false)),
                yo.method_46426() + yo.method_25368() / 2.0,
                yo.method_46427() + (yo.method_25364() - 7 * s) / 2.0
                        + letra[1] / 4.0,  // 1/4 px por unidad
                s, opacity, maxW, colour, true, shadow, mx, my, mask & ~0x20, o);
    }

    /** El hover cubre todo el recuadro del botón. */
    @Inject(method = "isHovered(DD)Z", require = 0,
            at = @At("HEAD"), cancellable = true)
    private void sc$encima(double mx, double my, CallbackInfoReturnable<Boolean> cir) {
        // Returning without a value leaves the original hover test in place.
        if (!sc$activo()) return;
        class_339 yo = (class_339) (Object) this;
        // Both edges are inclusive, so a point exactly at x plus the width still counts as
        // hovered.
        cir.setReturnValue(mx >= yo.method_46426() && mx <= yo.method_46426() + yo.method_25368()
                && my >= yo.method_46427() && my <= yo.method_46427() + yo.method_25364());
    }
}
