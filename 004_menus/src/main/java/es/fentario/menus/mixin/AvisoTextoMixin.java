package es.fentario.menus.mixin;

import es.fentario.menus.HdPorEscala;

import net.minecraft.class_2960;
import net.minecraft.class_366;
import net.minecraft.class_372;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Aclara los colores del texto de los avisos de receta y de tutorial cuando su tarjeta
 * tiene versión HD.
 */
@Mixin({class_366.class, class_372.class})
public abstract class AvisoTextoMixin {

    private static final class_2960 RECETA   = class_2960.method_60656("toast/recipe");
    private static final class_2960 TUTORIAL = class_2960.method_60656("toast/tutorial");

    /** Si el sprite de la tarjeta de este aviso tiene versión HD. */
    private boolean sc$tarjetaHd() {
        // class_366 uses the recipe card; every other target uses the tutorial card.
        class_2960 id = (Object) this instanceof class_366 ? RECETA : TUTORIAL;
        // Identity comparison: sprite() returns the same id when there is no HD version.
        return HdPorEscala.sprite(id) != id;
    }

    /** El color 0xFF500050 del título en {@code method_1986}. */
    @ModifyConstant(
            method = "method_1986",
            constant = @Constant(intValue = -11534256),
            require = 0)
    private int sc$tituloClaro(int morado) {
        // With require = 0, a method without this constant is left alone. Without an HD card, the
        // vanilla colour passes through.
        return sc$tarjetaHd() ? -7607819 : morado;
    }

    /** El color negro del texto en {@code method_1986}. */
    @ModifyConstant(
            method = "method_1986",
            constant = @Constant(intValue = -16777216),
            require = 0)
    private int sc$textoClaro(int negro) {
        return sc$tarjetaHd() ? -1378561 : negro;
    }
}
