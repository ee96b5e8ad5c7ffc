package es.fentario.menus.mixin;

import es.fentario.menus.NombreInventario;

import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Apaga la etiqueta de nombre del modelo mientras se dibuja en el inventario.
 *
 * <p>{@code class_897} es {@code EntityRenderer} y {@code method_3926} su
 * {@code renderLabelIfPresent}; se cancela mientras {@code NombreInventario.dibujandoModelo}
 * esté activo.
 */
@Mixin(class_897.class)
public abstract class NombreInventarioEtiquetaMixin {

    @Inject(method = "method_3926", at = @At("HEAD"), cancellable = true)
    private void sc$sinNombre(CallbackInfo ci) {
        // Cancelled at HEAD, so no part of the label draws. Outside the inventory model pass the
        // flag is false and labels render normally.
        if (NombreInventario.dibujandoModelo) ci.cancel();
    }
}
