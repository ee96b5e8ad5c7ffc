package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.HdPorEscala;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_457;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Aclara el título de las pestañas de logros cuando la ventana de logros está sustituida.
 *
 * <p>En {@code AdvancementTab.method_2334} se envuelve el {@code drawText} del título: si
 * {@link HdPorEscala} deja la textura de la ventana tal cual, se pinta como siempre; si no, se
 * pinta con color claro y sombra.
 */
@Mixin(class_457.class)
public abstract class LogrosTextoMixin {

    /**
     * Used only as a probe against HdPorEscala; it is never drawn here.
     */
    private static final class_2960 VENTANA = class_2960.method_60656("textures/gui/advancements/window.png");

    private static final int CLARO = 0xFFEAF6FF;

    @WrapOperation(
        method = "method_2334",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_51439(Lnet/minecraft/class_327;Lnet/minecraft/class_2561;IIIZ)I"))
    private int sc$tituloClaro(class_332 g, class_327 font, class_2561 text, int x, int y, int color, boolean shadow,
            Operation<Integer> original) {
        // Identity comparison: textura must hand back the very same instance when there is no
        // substitute. An equal but distinct id counts as substituted.
        if (HdPorEscala.textura(VENTANA) == VENTANA) {
            return original.call(g, font, text, x, y, color, shadow);
        }
        // The caller's colour and shadow are ignored. It is forced to opaque CLARO with shadow on.
        return original.call(g, font, text, x, y, CLARO, true);
    }
}
