package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.HdPorEscala;
import es.fentario.menus.PcAMedida;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/** En el PC a medida, los iconos de marca del botón pasan a las texturas propias si existen. */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.summary.widgets.MarkingButton", remap = false)
public abstract class PcAMedidaMarcasMixin {

    /**
     * Exact JVM descriptor of the default-argument form of blitk; with require = 0, any mismatch
     * just leaves the icons unchanged.
     */
    @Unique
    private static final String BLITK =
            "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;"
                    + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
                    + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
                    + "Ljava/lang/Number;ZFILjava/lang/Object;)V";

    /** Caché de textura original a textura de marca; se vacía cuando cambia la generación de HdPorEscala. */
    @Unique private static final Map<class_2960, class_2960> sc$marcas = new HashMap<>();
    /**
     * Starts at -1 so the first call inside the PC clears the cache and takes the current
     * generation, unless generacion() itself returns -1.
     */
    @Unique private static int sc$generacion = -1;

    /** Both names are listed because remap is off, so whichever one the target uses is matched. */
    @WrapOperation(method = {"renderButton(Lnet/minecraft/class_332;IIF)V", "method_48579(Lnet/minecraft/class_332;IIF)V"},
            require = 0, at = @At(value = "INVOKE", target = BLITK))
    private void sc$marca(class_4587 ps, class_2960 tex, Number x, Number y, Number h, Number w,
                          Number u, Number v, Number tw, Number th, Number bo, Number r, Number gr,
                          Number b, Number a, boolean blend, float scale, int mask, Object o,
                          Operation<Void> op) {
        class_2960 t = tex;
        // Solo se cambia la textura dentro del PC y con un layout a medida cargado.
        boolean enPc = class_310.method_1551().field_1755 != null
                && class_310.method_1551().field_1755.getClass().getName().endsWith(".pc.PCGUI");
        if (PcAMedida.actual != null && enPc) {
            int gen = HdPorEscala.generacion();
            // A new HdPorEscala generation drops every cached choice, so textures are looked up
            // again against the current resources.
            if (gen != sc$generacion) {
                sc$generacion = gen;
                sc$marcas.clear();
            }
            // La textura propia se usa solo si el gestor de recursos la tiene; si no, queda la original.
            t = sc$marcas.get(tex);
            // Misses store tex itself, never null, so a texture with no replacement is not looked
            // up again every frame.
            if (t == null) {
                t = sc$simbolo(tex);
                sc$marcas.put(tex, t);
            }
        }
        // Only the texture changes; position, size, colour and the default mask reach blitk
        // unchanged.
        op.call(ps, t, x, y, h, w, u, v, tw, th, bo, r, gr, b, a, blend, scale, mask, o);
    }

    @Unique
    private static class_2960 sc$simbolo(class_2960 tex) {
        String p = tex.method_12832();
        // Any path without this prefix keeps its texture.
        if (!p.contains("summary/icon_marking_")) return tex;
        // The suffix is whatever follows the last underscore, extension included:
        // "textures/gui/summary/icon_marking_star.png" becomes
        // sc_menus:"textures/gui/pc/marca_star.png".
        class_2960 nueva = class_2960.method_60655("sc_menus",
                "textures/gui/pc/marca_" + p.substring(p.lastIndexOf('_') + 1));
        // Falls back to the original when the resource manager has no such resource.
        return class_310.method_1551().method_1478().method_14486(nueva).isPresent() ? nueva : tex;
    }
}
