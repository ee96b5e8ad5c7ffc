package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.HdPorEscala;

import net.minecraft.class_1735;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Brillo de ranura y vaciado del cuadro blanco, solo cuando el título no lleva glifos.
 */
@Mixin(class_465.class)
public abstract class BrilloRanuraMixin {

    @Unique
    private static final class_2960 BRILLO = class_2960.method_60655("sc_menus", "brillo_ranura");

    @Shadow protected abstract boolean method_2387(class_1735 slot, double mouseX, double mouseY);

    /** Posición del ratón en este frame y si el brillo se pinta. */
    @Unique private int sc$ratonX;
    @Unique private int sc$ratonY;
    @Unique private boolean sc$brillo;

    /** Último título visto y si lleva glifos del rango de uso privado. */
    @Unique private Object sc$titulo;
    @Unique private boolean sc$glifos;

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void sc$raton(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Saved here because the two wrapped calls below receive no mouse coordinates.
        sc$ratonX = mouseX;
        sc$ratonY = mouseY;

        Object t = ((class_437) (Object) this).method_25440();
        // Compared by reference, so the title is rescanned only when a different object is set.
        if (t != sc$titulo) {
            sc$titulo = t;
            sc$glifos = conGlifos(((class_437) (Object) this).method_25440().getString());
        }

        // Worked out once per frame and shared by both wraps, so the glow and the white box are
        // never both drawn.
        sc$brillo = HdPorEscala.listo() && HdPorEscala.existe(BRILLO) && !sc$glifos;
    }

    /** Antes de cada ranura, pinta el brillo de 20×20 bajo la que señala el ratón. */
    @WrapOperation(method = "method_25394",
                   at = @At(value = "INVOKE",
                            target = "Lnet/minecraft/class_465;method_2385(Lnet/minecraft/class_332;Lnet/minecraft/class_1735;)V"))
    private void sc$brilloAntes(class_465<?> self, class_332 g, class_1735 slot, Operation<Void> original) {
        // The 20×20 glow starts 2 px above and left of the slot position and is drawn before the
        // slot, so the item paints over it.
        if (sc$brillo && slot.method_51306() && method_2387(slot, sc$ratonX, sc$ratonY)) {
            g.method_52706(BRILLO, slot.field_7873 - 2, slot.field_7872 - 2, 20, 20);
        }
        original.call(self, g, slot);
    }

    /** Con brillo, el cuadro blanco de vanilla no se pinta. */
    @WrapOperation(method = "method_25394",
                   at = @At(value = "INVOKE",
                            target = "Lnet/minecraft/class_465;method_33285(Lnet/minecraft/class_332;III)V"))
    private void sc$sinCuadroBlanco(class_332 g, int x, int y, int offset, Operation<Void> original) {
        // With the glow on, the original call is skipped entirely, not just recoloured.
        if (!sc$brillo) original.call(g, x, y, offset);
    }

    @Unique
    private static boolean conGlifos(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // U+E000 to U+F8FF is the Unicode private use area.
            if (c >= '\uE000' && c <= '\uF8FF') return true;
        }
        return false;
    }
}
