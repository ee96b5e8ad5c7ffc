package es.fentario.menus.mixin;

import es.fentario.menus.hud.HudSC;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Engancha el HUD a {@code InGameHud}: al final de {@code method_1753} se llama a
 * {@code HudSC.render} y al final de {@code method_55803} a {@code HudSC.dibuja}.
 */
@Mixin(class_329.class)
public abstract class GuiMixin {

    /**
     * TAIL: runs once the vanilla HUD has drawn, so HudSC.render paints on top of it.
     */
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void sc$hud(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        HudSC.render(graphics);
    }

    /**
     * A separate hook, also at the end of its method, for HudSC.dibuja.
     */
    @Inject(method = "method_55803", at = @At("TAIL"))
    private void sc$hudDibuja(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        HudSC.dibuja(graphics);
    }
}
