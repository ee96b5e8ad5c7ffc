package es.fentario.menus.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Marco del Combate Extendido fuera del tinte. {@code require = 0}.
 */
@Pseudo
@Mixin(targets = "com/cobblemonextendedbattleui/BattleInfoPanel", remap = false)
public abstract class CombateExtendidoMarcoMixin {

    /**
     * El tinte del marco (0.6/0.7/0.85 en {@code renderFrame}) pasa a blanco:
     * el marco sale tal cual su textura.
     */
    @ModifyConstant(method = "renderFrame",
            constant = {@Constant(floatValue = 0.6F),
                    @Constant(floatValue = 0.7F),
                    @Constant(floatValue = 0.85F)},
            require = 0)
    private float sc$sinTinte(float v) {
        // Every occurrence of these three float literals in renderFrame becomes 1.0, whatever that
        // literal is used for.
        return 1.0F;
    }
}
