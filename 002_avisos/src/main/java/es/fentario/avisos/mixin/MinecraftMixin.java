/*
 * Injects at the head of three client methods and forwards each event to Ganchos: the end of a
 * reload, a resource pack error, and a crash report.
 */
package es.fentario.avisos.mixin;

import es.fentario.avisos.Ganchos;

import java.io.File;

import net.minecraft.class_128;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4071;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftMixin {

    @Inject(method = "method_18502", at = @At("HEAD"))
    private void scAvisos$finRecarga(class_4071 nuevo, CallbackInfo ci) {
        class_310 mc = (class_310) (Object) this;
        // Fires only when the new value is null while the current one is a class_425, so other
        // transitions are ignored.
        if (nuevo == null && mc.method_18506() instanceof class_425) {
            Ganchos.finRecarga(mc);
        }
    }

    @Inject(method = "method_31186", at = @At("HEAD"))
    private void scAvisos$errorDePacks(Throwable error, class_2561 mensaje,
            @Coerce Object cookie, CallbackInfo ci) {
        Ganchos.errorDePacks(error);
    }

    @Inject(method = "method_1565", at = @At("HEAD"))
    private static void scAvisos$crash(class_310 mc, File dir,
            class_128 report, CallbackInfo ci) {
        // A null report is passed on as null rather than dereferenced.
        Ganchos.crash(report == null ? null : report.method_564());
    }
}
