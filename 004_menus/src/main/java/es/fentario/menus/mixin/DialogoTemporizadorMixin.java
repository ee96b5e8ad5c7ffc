package es.fentario.menus.mixin;

import es.fentario.menus.HdPorEscala;

import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * La barra del temporizador de una respuesta de diálogo: cuando su textura
 * tiene sustituta HD, el color del relleno cambia (rojo, verde y azul).
 */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.dialogue.widgets.DialogueTimerWidget",
       remap = false)
public abstract class DialogoTemporizadorMixin {

    private static final class_2960 BARRA = class_2960.method_60655("cobblemon",
            "textures/gui/dialogue/dialogue_timer_bar.png");

    /** La textura de la barra está sustituida por su versión HD. */
    private static boolean sc$hd() {
        // Compared by reference, so only a different instance returned by HdPorEscala.textura
        // counts as an HD replacement.
        return HdPorEscala.textura(BARRA) != BARRA;
    }

    /**
     * ordinal 5 selects the sixth 1.0f literal in the render method. With require = 0, a missing
     * match leaves the red unchanged instead of failing. 4/1020 equals 1/255.
     */
    @ModifyConstant(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            constant = @Constant(floatValue = 1.0f, ordinal = 5), require = 0)
    private float sc$rojo(float r) { return sc$hd() ? 4f / 1020f : r; }

    /**
     * These replace the green and blue literals only while the HD texture is in use; otherwise the
     * original value passes through.
     */
    @ModifyConstant(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            constant = @Constant(floatValue = 208f / 255f), require = 0)
    private float sc$verde(float g) { return sc$hd() ? 249f / 255f : g; }

    @ModifyConstant(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            constant = @Constant(floatValue = 64f / 255f), require = 0)
    private float sc$azul(float b) { return sc$hd() ? 253f / 255f : b; }
}
