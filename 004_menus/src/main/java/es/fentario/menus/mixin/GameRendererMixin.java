package es.fentario.menus.mixin;

import es.fentario.menus.HdPorEscala;
import es.fentario.menus.hud.CintaNovedades;
import es.fentario.menus.hud.PantallaTitulo;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fotograma + cinta de novedades.
 *
 * <p>Al empezar cada fotograma de {@code GameRenderer.method_3192} se avisa a
 * {@link HdPorEscala#nuevoFotograma}. Tras pintar la pantalla actual, si es el título, se
 * pintan encima la cinta de novedades y los añadidos de {@link PantallaTitulo}.
 */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /**
     * HEAD runs once per frame before anything is drawn, so HdPorEscala learns of the new frame
     * before any blit of it.
     */
    @Inject(method = "method_3192", at = @At("HEAD"))
    private void sc$fotograma(class_9779 delta, boolean renderLevel, CallbackInfo ci) {
        HdPorEscala.nuevoFotograma();
    }

    /**
     * Shifted AFTER the screen's own render call, so the ribbon and extras are painted over the
     * title screen, not under it.
     */
    @Inject(
        method = "method_3192",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_437;method_47413(Lnet/minecraft/class_332;IIF)V",
            shift = At.Shift.AFTER)
    )
    private void sc$cinta(class_9779 delta, boolean renderLevel, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Every other screen returns here, before a drawing context is created.
        if (!CintaNovedades.esTitulo(mc)) return;

        PantallaTitulo.frame(mc);

        // Contexto de dibujo propio sobre el buffer del cliente; se vuelca al terminar
        class_332 g = new class_332(mc, mc.method_22940().method_23000());
        CintaNovedades.render(g);
        PantallaTitulo.render(g, mc);
        // This flush must stay after both renders so their buffered draws are included.
        g.method_51452();
    }
}
