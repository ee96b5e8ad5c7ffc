package es.fentario.menus.mixin;

import es.fentario.menus.hud.HudSC;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Convierte {@code /panel} en el interruptor del panel lateral derecho.
 *
 * <p>Se engancha al envío de comandos del cliente: si el comando es {@code panel}, no se manda
 * al servidor, se alterna el panel y se muestra el resultado en el chat local.
 */
@Mixin(class_634.class)
public abstract class PanelComandoMixin {
    /**
     * method_45730 returns nothing, so cancelling alone keeps the command from reaching the
     * server.
     */
    @Inject(method = "method_45730", at = @At("HEAD"), cancellable = true)
    private void sc$panel(String comando, CallbackInfo ci) {
        if (sc$esPanel(comando)) ci.cancel();
    }

    // La otra vía de envío de comandos: también se intercepta y se da por atendida
    @Inject(method = "method_45731", at = @At("HEAD"), cancellable = true)
    private void sc$panelSinFirma(String comando, CallbackInfoReturnable<Boolean> cir) {
        // method_45731 returns a boolean; true reports the command as handled.
        if (sc$esPanel(comando)) cir.setReturnValue(true);
    }

    // El mensaje depende de si el panel se pudo alternar y de su estado resultante
    private static boolean sc$esPanel(String comando) {
        // The match ignores case and surrounding spaces. "panel" followed by any argument is not
        // intercepted and is sent as usual.
        if (!"panel".equals(comando.trim().toLowerCase(Locale.ROOT))) return false;
        var mc = class_310.method_1551();
        // With no player the command is still swallowed, just without a message.
        if (mc.field_1724 == null) return true;

        // alternaPanel runs first; panelOculto then reports the state after the toggle.
        String msg = !HudSC.alternaPanel()
            ? "§cEl panel necesita FancyMenu."
            : HudSC.panelOculto()
                ? "§7Has desactivado el panel de la derecha. Si quieres volver a activarlo, usa §f/panel§7."
                : "§7Has activado el panel de la derecha. Para ocultarlo, usa §f/panel§7.";
        mc.field_1724.method_7353(class_2561.method_43470(msg), false);
        return true;
    }
}
