package es.fentario.menus.mixin;

import es.fentario.menus.hud.HudSC;

import net.minecraft.class_2678;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Avisa al HUD cada vez que se entra a un servidor.
 *
 * <p>{@code ClientPlayNetworkHandler.method_11120} es el {@code onGameJoin}.
 */
@Mixin(class_634.class)
public abstract class LoginMixin {

    @Inject(method = "method_11120", at = @At("TAIL"))
    private void sc$nuevoServidor(class_2678 packet, CallbackInfo ci) {
        // TAIL of onGameJoin, so this runs after the join packet is handled, once per join,
        // including each reconnect or server switch.
        HudSC.nuevoServidor();
    }
}
