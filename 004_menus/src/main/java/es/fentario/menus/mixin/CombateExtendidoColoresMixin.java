package es.fentario.menus.mixin;

import es.fentario.menus.PaletaCombate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Centro único de color del Combate Extendido: cada color que devuelve su
 * {@code UIUtils.color} pasa por {@link PaletaCombate#cambia}, y si esta da
 * otro, se usa ese. {@code require = 0}.
 */
@Pseudo
@Mixin(targets = "com/cobblemonextendedbattleui/UIUtils", remap = false)
public abstract class CombateExtendidoColoresMixin {

    /**
     * Runs on every return of color. Alpha reaches PaletaCombate only inside the packed original.
     */
    @Inject(method = "color(IIII)I", at = @At("RETURN"), cancellable = true, require = 0)
    private void sc$paleta(int r, int g, int b, int a, CallbackInfoReturnable<Integer> cir) {
        int original = cir.getReturnValueI();
        int nueva = PaletaCombate.cambia(r, g, b, original);
        // The return value is replaced only when the palette gives a different int.
        if (nueva != original) {
            cir.setReturnValue(nueva);
        }
    }
}
