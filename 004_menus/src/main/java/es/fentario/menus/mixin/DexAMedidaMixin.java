/*
 * Hooks Cobblemon's Pokédex screen so that DexAMedida hears of it: abre runs at the start of the
 * screen's init, and every render is bracketed by decide before any of the screen's own drawing
 * and cierra at its end, so per-frame state set in decide lasts for that whole frame.
 */
package es.fentario.menus.mixin;

import es.fentario.menus.DexAMedida;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Avisa a {@link DexAMedida} al abrir la Pokédex y al empezar y acabar cada
 * render. {@code require = 0} en cada inyección.
 */
@Pseudo
@Mixin(targets = "com/cobblemon/mod/common/client/gui/pokedex/PokedexGUI", remap = false)
public abstract class DexAMedidaMixin {

    @Unique
    private static final String RENDER = "method_25394(Lnet/minecraft/class_332;IIF)V";

    @Inject(method = "method_25426()V", at = @At("HEAD"), require = 0)
    private void sc$abre(CallbackInfo ci) {
        DexAMedida.abre();
    }

    @Inject(method = RENDER, at = @At("HEAD"), require = 0)
    private void sc$decide(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        DexAMedida.decide();
    }

    /**
     * Runs at the render's tail, after all blitk calls of that frame have gone through
     * DexPiezasMixin.
     */
    @Inject(method = RENDER, at = @At("TAIL"), require = 0)
    private void sc$cierra(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        DexAMedida.cierra();
    }
}
