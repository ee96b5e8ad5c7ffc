package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.CarcasasPantalla;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Etiquetas de la olla de Cobblemon sobre las placas de {@link CarcasasPantalla}.
 *
 * <p>Si la pantalla tiene carcasa con placa de título, el título se pinta centrado en ella con
 * color claro en lugar del texto original; si tiene placa de inventario, se añade encima la
 * etiqueta "container.inventory". Sin placa, todo queda como en el original.
 */
@Pseudo
@Mixin(targets = "com/cobblemon/mod/common/client/gui/cookingpot/CookingPotScreen")
public abstract class OllaTextoMixin {

    private static final int CLARO = 0xFFEAF6FF;

    @WrapOperation(
        method = "method_2388",
        require = 0,
        remap = false,
        at = @At(value = "INVOKE", remap = false,
            target = "Lnet/minecraft/class_332;method_51439(Lnet/minecraft/class_327;Lnet/minecraft/class_2561;IIIZ)I")
    )
    private int sc$tituloClaro(class_332 g, class_327 font, class_2561 text, int x, int y, int color, boolean shadow,
                               Operation<Integer> original) {
        // The cast through Object compiles, and holds at runtime because this is the
        // CookingPotScreen the mixin is merged into.
        String pantalla = CarcasasPantalla.clave((class_465<?>) (Object) this);
        // The title placa is looked up only when the screen has both a key and a caja. Any null
        // along the way leaves the original draw.
        int[] p = pantalla == null || CarcasasPantalla.caja(pantalla) == null ? null
            : CarcasasPantalla.placa(pantalla, "titulo");
        if (p == null) return original.call(g, font, text, x, y, color, shadow);
        sc$enPlaca(g, font, text, p);
        // Se devuelve el ancho del texto, como hace el drawText original
        return font.method_27525(text);
    }

    // Etiqueta del inventario, sólo cuando la placa existe
    @Inject(method = "method_2388", at = @At("RETURN"), remap = false, require = 0)
    private void sc$inventario(class_332 g, int mouseX, int mouseY, CallbackInfo ci) {
        // Same chain as the title, but for the "inventario" placa.
        String pantalla = CarcasasPantalla.clave((class_465<?>) (Object) this);
        int[] p = pantalla == null || CarcasasPantalla.caja(pantalla) == null ? null
            : CarcasasPantalla.placa(pantalla, "inventario");
        if (p == null) return;
        // Runs after method_2388 returns, with the client's font, so it lies over the pot's own
        // labels.
        sc$enPlaca(g, class_310.method_1551().field_1772,
            class_2561.method_43471("container.inventory"), p);
    }

    // Texto claro centrado en la placa {x, y, ancho, alto}: si no cabe con 2px de margen a
    // cada lado, se reduce con escala uniforme
    private static void sc$enPlaca(class_332 g, class_327 font, class_2561 text, int[] p) {
        // Example: placa {10, 4, 100, 12} and text 120 px wide gives libre = 96, s = 0.8, x = 10 +
        // (100 − 96)/2 = 12, y = 4 + (12 − 6.4)/2 + 0.1 = 6.9.
        int w = font.method_27525(text);
        int libre = p[2] - 4;
        float s = w <= libre ? 1f : libre / (float) w;
        // El empuje hacia abajo (0.5·(1−s)) compensa la reducción al centrar en vertical
        var pila = g.method_51448();
        pila.method_22903();
        // The text is treated as 8 px tall. Translate comes before scale, so the offset stays in
        // unscaled pixels and the text is drawn at 0,0.
        pila.method_46416(p[0] + (p[2] - w * s) / 2f, p[1] + (p[3] - 8f * s) / 2f + 0.5f * (1f - s), 0f);
        pila.method_22905(s, s, 1f);
        g.method_51439(font, text, 0, 0, CLARO, true);
        // Must match the push above, or the transform carries into the rest of the screen.
        pila.method_22909();
    }
}
