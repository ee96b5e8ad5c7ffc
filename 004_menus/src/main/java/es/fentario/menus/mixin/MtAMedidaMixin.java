package es.fentario.menus.mixin;

import es.fentario.menus.MtAMedida;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Avisa a {@link MtAMedida} de la máquina de MO: al iniciarse la pantalla ({@code abre}),
 * al empezar cada render ({@code decide}) y al terminarlo ({@code cierra}).
 */
@Pseudo
@Mixin(targets = "com/cobblemon/mod/common/client/gui/tmmachine/TMMachineScreen", remap = false)
public abstract class MtAMedidaMixin {

    // Selector del render de la pantalla
    @Unique
    private static final String RENDER =
        "method_25394(Lnet/minecraft/class_332;IIF)V";

    /**
     * method_25426 is the screen's init. Minecraft also re-runs init on window resize, so abre can
     * fire more than once per opening.
     */
    @Inject(method = "method_25426()V", at = @At("HEAD"), require = 0)
    private void sc$abre(CallbackInfo ci) {
        MtAMedida.abre();
    }

    /**
     * Runs before the screen draws anything, so decide applies to every blitk of this render.
     */
    @Inject(method = RENDER, at = @At("HEAD"), require = 0)
    private void sc$decide(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        MtAMedida.decide();
    }

    // Al terminar el render
    @Inject(method = RENDER, at = @At("TAIL"), require = 0)
    private void sc$cierra(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // TAIL hits only the final return. A render that returns early never reaches cierra.
        MtAMedida.cierra();
    }
}
