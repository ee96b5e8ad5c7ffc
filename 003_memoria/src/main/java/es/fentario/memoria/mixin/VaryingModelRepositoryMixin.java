package es.fentario.memoria.mixin;

import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;

import es.fentario.memoria.modelos.Huella;
import es.fentario.memoria.modelos.ModelosBajoDemanda;

import kotlin.Pair;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * remap = false because the targets are Cobblemon's own names, used as written; require = 1 makes
 * loading fail if the lambda is renamed rather than silently skipping deferral.
 */
@Mixin(value = VaryingModelRepository.class, remap = false)
public abstract class VaryingModelRepositoryMixin {

    // Each .geo model goes through ModelosBajoDemanda first: if it takes the model, it
    // returns a not yet baked LazyBone; otherwise Cobblemon bakes it the normal way.
    @Inject(method = "MODEL_FACTORIES$lambda$0$0", at = @At("HEAD"), cancellable = true, require = 1)
    private static void scMemoria$deferBake(class_2960 identifier, class_3298 resource,
                                            CallbackInfoReturnable<Pair<class_2960, Bone>> cir) {
        // NOT_HANDLED is compared by identity. Any other result cancels the factory lambda, so
        // Cobblemon never bakes that model here.
        Object result = ModelosBajoDemanda.defer(identifier, resource);
        if (result != ModelosBajoDemanda.NOT_HANDLED) {
            //noinspection unchecked
            cir.setReturnValue((Pair<class_2960, Bone>) result);
        }
    }

    // After every reload, writes the model fingerprint if it was asked for.
    @Inject(method = "reload", at = @At("TAIL"))
    private void scMemoria$huella(class_3300 resourceManager, CallbackInfo ci) {
        // TAIL, so the repository's variations are already filled when Huella walks them.
        Huella.afterReload();
    }
}
