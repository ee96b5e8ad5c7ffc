package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.PcAMedida;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Botones del PC (liberar, salir, navegación, filtro e iconos): con layout a
 * medida y dentro del PC, no se dibuja su fondo en reposo.
 */
@Pseudo
@Mixin(targets = {
        "com/cobblemon/mod/common/client/gui/pc/ReleaseButton",
        "com/cobblemon/mod/common/client/gui/ExitButton",
        "com/cobblemon/mod/common/client/gui/pc/NavigationButton",
        "com/cobblemon/mod/common/client/gui/pc/FilterWidget",
        "com/cobblemon/mod/common/client/gui/pc/IconButton"
}, remap = false)
public abstract class PcAMedidaBotonesMixin {

    @Unique private static final String BLITK = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;ZFILjava/lang/Object;)V";

    // With require = 0, a target class whose render call does not match this descriptor is left
    // drawing normally.
    @WrapOperation(method = "method_48579(Lnet/minecraft/class_332;IIF)V", require = 0,
            at = @At(value = "INVOKE", target = BLITK))
    private void sc$boton(class_4587 ps, class_2960 tex, Number x, Number y,
                          Number h, Number w, Number u, Number v, Number tw, Number th,
                          Number bo, Number r, Number g, Number b, Number a,
                          boolean blend, float scale, int mask, Object extra,
                          Operation<Void> op) {
        // The same button classes can appear outside the PC, so the skipping only applies while
        // the open screen's class name ends in .pc.PCGUI.
        boolean enPc = class_310.method_1551().field_1755 != null
                && class_310.method_1551().field_1755.getClass().getName().endsWith(".pc.PCGUI");
        if (PcAMedida.actual != null && enPc) {
            String p = tex.method_12832();
            // El icono del botón de volver no se dibuja nunca.
            if (p.endsWith("common/back_button_icon.png")) return;
            // En reposo: con el bit 0x80 de la máscara o sin desplazamiento v.
            boolean reposo = (mask & 0x80) != 0 || v == null || v.doubleValue() == 0.0;
            // Fondos de los botones: se saltan en reposo, y el del filtro siempre.
            boolean deFondo = p.endsWith("pc/pc_release_button.png")
                    || p.endsWith("common/back_button.png")
                    || p.endsWith("pc/pc_arrow_next.png")
                    || p.endsWith("pc/pc_arrow_previous.png")
                    || p.endsWith("pc/pc_icon_filter.png")
                    || p.endsWith("pc/pc_icon_options.png");
            // The filter background is skipped even when hovered. The other backgrounds are drawn
            // only when not at rest.
            if (deFondo && (reposo || p.endsWith("pc/pc_icon_filter.png"))) return;
        }
        op.call(ps, tex, x, y, h, w, u, v, tw, th, bo, r, g, b, a, blend, scale, mask, extra);
    }
}
