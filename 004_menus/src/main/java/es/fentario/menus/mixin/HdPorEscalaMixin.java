package es.fentario.menus.mixin;

import es.fentario.menus.HdPorEscala;

import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Reescribe la textura/sprite del blit a través de {@link HdPorEscala}.
 * Para los blits de textura directa se cambia el primer parámetro (el id); para los de sprite,
 * el id que se pasa al buscar el sprite en el atlas.
 */
@Mixin(class_332.class)
public abstract class HdPorEscalaMixin {
    // Textura directa: sólo el primer parámetro
    @ModifyVariable(method = {
            "method_25295(Lnet/minecraft/class_2960;IIIIIFFFF)V",
            "method_48466(Lnet/minecraft/class_2960;IIIIIFFFFFFFF)V"
    }, at = @At("HEAD"), argsOnly = true)
    private class_2960 sc$texturaHd(class_2960 id) {
        // The id is the only class_2960 parameter, so argsOnly picks it. The returned value
        // replaces it for the whole method; returning id unchanged leaves the blit as it was.
        return HdPorEscala.textura(id);
    }

    // Sprites: el id que se pide al atlas
    @ModifyArg(method = {
            "method_52706(Lnet/minecraft/class_2960;IIII)V",
            "method_52707(Lnet/minecraft/class_2960;IIIII)V",
            "method_52708(Lnet/minecraft/class_2960;IIIIIIII)V",
            "method_52709(Lnet/minecraft/class_2960;IIIIIIIII)V"
    }, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8658;method_18667(Lnet/minecraft/class_2960;)Lnet/minecraft/class_1058;"))
    private class_2960 sc$spriteHd(class_2960 id) {
        // Only the atlas lookup's argument changes. The sprite blit's position and size stay as
        // the caller passed them.
        return HdPorEscala.sprite(id);
    }
}
