/*
 * A HEAD injection on the layer's render method cancels the whole pass for one shulker, so nothing
 * this layer draws appears on it. The test runs on every render of every shulker against the local
 * player only, so another viewer's visibility plays no part.
 */
package es.fentario.armor3d.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1606;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_944;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Skips this layer for a shulker that is invisible to the local player.
@Environment(EnvType.CLIENT)
@Mixin(class_944.class)
public abstract class ShulkerHeadLayerMixin {

    @Inject(method = "method_4115(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I"
            + "Lnet/minecraft/class_1606;FFFFFF)V", at = @At("HEAD"), cancellable = true)
    private void sc_armor3d$hideInvisibleHead(class_4587 pose, class_4597 buffer, int light,
                                              class_1606 shulker,
                                              float limbSwing, float limbSwingAmount, float partialTick,
                                              float ageInTicks, float netHeadYaw, float headPitch,
                                              CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // The null check comes first because the visibility test needs a player to test against;
        // with no local player the layer renders as usual.
        if (mc.field_1724 != null && shulker.method_5756(mc.field_1724)) ci.cancel();
    }
}
