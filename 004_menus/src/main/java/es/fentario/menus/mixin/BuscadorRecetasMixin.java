package es.fentario.menus.mixin;

import es.fentario.menus.HdPorEscala;

import net.minecraft.class_2960;
import net.minecraft.class_342;
import net.minecraft.class_507;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Quita el marco del buscador del libro de recetas cuando la textura del libro tiene
 * versión HD.
 */
@Mixin(class_507.class)
public abstract class BuscadorRecetasMixin {

    /** La textura del libro de recetas. */
    private static final class_2960 LIBRO =
            class_2960.method_60656("textures/gui/recipe_book.png");

    @Shadow private class_342 field_3089;

    /** Sin marco, el buscador se mete 4 px por cada lado y baja 3 px. */
    @Inject(method = "method_2579", at = @At("TAIL"))
    private void sc$sinMarco(CallbackInfo ci) {
        // Leaves the field alone when it is null, when method_1851 is false, or when textura
        // returns the same id, meaning the book has no HD texture.
        if (field_3089 == null || !field_3089.method_1851() || HdPorEscala.textura(LIBRO) == LIBRO) return;

        field_3089.method_1858(false);
        // Worked: a field at x 10 and width 80 ends up at x 14 and width 72, i.e. 4 px in on each
        // side, and 3 px lower.
        field_3089.method_46421(field_3089.method_46426() + 4);
        field_3089.method_46419(field_3089.method_46427() + 3);
        field_3089.method_25358(field_3089.method_25368() - 8);
    }
}
