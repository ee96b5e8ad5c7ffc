package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.CarcasasPantalla;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_492;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * En las pantallas con carcasa propia, el título y el rótulo del inventario se centran
 * en su placa y se pintan en claro con sombra. El resto se pinta sin cambios.
 */
@Mixin({class_465.class, class_490.class, class_481.class, class_492.class})
public abstract class TextoPlacaMixin {

    /** Color claro del texto sobre la placa. */
    private static final int CLARO = 0xFFEAF6FF;

    // Wraps every text draw in the label method of these four screen types.
    @WrapOperation(method = "method_2388",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_51439(Lnet/minecraft/class_327;Lnet/minecraft/class_2561;IIIZ)I"))
    private int sc$textoClaro(class_332 g, class_327 font, class_2561 text,
                              int x, int y, int color, boolean shadow,
                              Operation<Integer> original) {
        class_465<?> self = (class_465<?>) (Object) this;
        String pantalla = CarcasasPantalla.clave(self);
        // Screens without a key or casing are passed through with their own colour and shadow.
        if (pantalla == null || CarcasasPantalla.caja(pantalla) == null) {
            return original.call(g, font, text, x, y, color, shadow);
        }
        int[] p = CarcasasPantalla.placa(pantalla,
                text == self.method_25440() ? "titulo" : "inventario");
        if (p != null) {
            // Centrado si cabe con margen; si no, pegado a la izquierda de la placa.
            int w = font.method_27525(text);
            // For a plate at x = 10, 60 wide, and text 40 wide: 40 ≤ 56, so x = 10 + 21 / 2 = 20.
            // The 8 is taken as the text height, so a 14 px plate gives y = p[1] + 3.
            x = w <= p[2] - 4 ? p[0] + (p[2] - w + 1) / 2 : p[0] + 3;
            y = p[1] + (p[3] - 8 + 1) / 2;
        }
        return original.call(g, font, text, x, y, CLARO, true);
    }
}
