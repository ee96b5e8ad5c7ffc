package es.fentario.menus.mixin;

import es.fentario.menus.NombreInventario;

import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marca el tramo en que el inventario dibuja el modelo de la entidad, para que
 * {@link NombreInventarioEtiquetaMixin} apague sólo ahí la etiqueta de nombre.
 */
@Mixin(class_490.class)
public abstract class NombreInventarioMixin {

    /**
     * Static because method_48472 is static. The flag is set before the entity is rendered.
     */
    @Inject(method = "method_48472", at = @At("HEAD"))
    private static void sc$antes(CallbackInfo ci) {
        NombreInventario.dibujandoModelo = true;
    }

    /**
     * RETURN covers every exit, so the flag is off again before other entity renders run.
     */
    @Inject(method = "method_48472", at = @At("RETURN"))
    private static void sc$despues(CallbackInfo ci) {
        NombreInventario.dibujandoModelo = false;
    }
}
