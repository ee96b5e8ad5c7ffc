/*
 * Wraps each matching text-draw call in the shulker preview screen's method_25420 so the text is
 * drawn in a fixed light colour with shadow, whatever colour and shadow the screen passed in. With
 * @Pseudo and require = 0, the mixin applies to nothing, without error, when that screen or call
 * is absent.
 */
package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/** Título de la vista previa de shulker en color claro y con sombra. */
@Pseudo
@Mixin(targets = "io/github/kgriff0n/screen/FakeShulkerScreen")
public abstract class ShulkerPreviewTituloMixin {

    private static final int CLARO = 0xFFEAF6FF;

    /**
     * The target is the full method_51439 descriptor, and remap is off because the names are
     * already given in intermediary form.
     */
    @WrapOperation(method = "method_25420", remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false, target =
                    "Lnet/minecraft/class_332;method_51439(Lnet/minecraft/class_327;"
                            + "Lnet/minecraft/class_2561;IIIZ)I"))
    private int sc$tituloClaro(class_332 g, class_327 font, class_2561 text,
                               int x, int y, int color, boolean shadow,
                               Operation<Integer> original) {
        // Restablece el color del shader a blanco antes de pintar.
        g.method_51422(1f, 1f, 1f, 1f);
        // Only the colour and shadow arguments change, and the original call's int result is
        // passed back to the caller unchanged.
        return original.call(g, font, text, x, y, CLARO, true);
    }
}
