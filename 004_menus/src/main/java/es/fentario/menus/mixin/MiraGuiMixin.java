package es.fentario.menus.mixin;

import es.fentario.menus.hud.MiraHolo;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marca en {@link MiraHolo#dentro} el tramo en que {@code InGameHud.method_1736} está pintando:
 * se activa al entrar y se desactiva al salir.
 */
@Mixin(class_329.class)
public abstract class MiraGuiMixin {

    @Inject(method = "method_1736", at = @At("HEAD"))
    private void sc$miraEntra(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        // Paired with the RETURN hook below; together they bound every call of method_1736.
        MiraHolo.dentro = true;
    }

    @Inject(method = "method_1736", at = @At("RETURN"))
    private void sc$miraSale(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        // RETURN injects at every return point, so early exits also clear the flag.
        MiraHolo.dentro = false;
    }
}
