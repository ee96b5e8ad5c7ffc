package es.fentario.memoria.mixin;

import com.cobblemon.mod.common.client.render.VaryingRenderableResolver;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;

import es.fentario.memoria.modelos.LazyBone;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = VaryingRenderableResolver.class, remap = false)
public abstract class VaryingRenderableResolverMixin {

    // When getPoser stores the model in its local, a deferred model is swapped for
    // its baked bone.
    @ModifyVariable(method = "getPoser", at = @At("STORE"), require = 1, allow = 1)
    private Bone scMemoria$bakeOnDemand(Bone bone) {
        // allow = 1 binds this to the single Bone store in getPoser. The resolver's map keeps the
        // LazyBone, and repeat calls get its cached bake.
        if (bone instanceof LazyBone lazy) {
            return lazy.bake();
        }
        return bone;
    }
}
