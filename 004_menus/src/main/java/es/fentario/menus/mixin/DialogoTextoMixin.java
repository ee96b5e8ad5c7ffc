package es.fentario.menus.mixin;

import es.fentario.menus.HdPorEscala;

import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * El texto del diálogo, gris oscuro por defecto, pasa a blanco cuando la
 * caja de diálogo tiene sustituta HD.
 */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.dialogue.widgets.DialogueBox",
       remap = false)
public abstract class DialogoTextoMixin {

    private static final class_2960 CAJA = class_2960.method_60655("cobblemon",
            "textures/gui/dialogue/dialogue_box.png");

    /**
     * Only the literal in the constructor is replaced, so the colour is fixed when each box is
     * built. A box built before the HD texture appears stays grey.
     */
    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 0x4C4C4C), require = 0)
    private int sc$textoBlanco(int gris) {
        return HdPorEscala.textura(CAJA) != CAJA ? 0xFFFFFF : gris;
    }
}
