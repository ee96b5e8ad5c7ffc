/*
 * Recolours a type-effectiveness panel by swapping four fixed ARGB colour literals in its
 * drawPanel and drawDivider methods for other fixed values. Each handler ignores the value it
 * matched and always returns its replacement, and with require = 0 a literal that is not found
 * keeps its original colour.
 */
package es.fentario.menus.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * El panel de eficacia de tipos: se recolorean el fondo, los bordes y el
 * divisor.
 */
@Pseudo
@Mixin(targets = "com.cobeffectiveness.ui.PanelRenderer", remap = false)
public abstract class EficaciaPanelMixin {

    /**
     * The replacement keeps the same 0xE0 alpha byte, so the background stays as translucent as
     * before and only its RGB part changes.
     */
    @ModifyConstant(method = "drawPanel", constant = @Constant(intValue = 0xE01E1E1E), require = 0)
    private static int sc$fondo(int c) { return 0xE006162E; }

    @ModifyConstant(method = "drawPanel", constant = @Constant(intValue = 0xFF8C8C8C), require = 0)
    private static int sc$borde(int c) { return 0xFF01A2F9; }

    @ModifyConstant(method = "drawPanel", constant = @Constant(intValue = 0xFF2B2B2B), require = 0)
    private static int sc$bordeInterior(int c) { return 0xFF0A1A33; }

    @ModifyConstant(method = "drawDivider", constant = @Constant(intValue = 0xFF5A5A5A), require = 0)
    private static int sc$divisor(int c) { return 0xFF134678; }

}
