/*
 * A HEAD injection into the item display renderer's draw method cancels the call outright, so a
 * hidden display never reaches vanilla rendering. Displays whose vehicle is not a player fall
 * through untouched. Hiding a catalog piece also requires Armor3DLayer.renderable, the same check
 * the armor mixin applies, so a piece is hidden only when that check says it can be drawn another
 * way.
 */
package es.fentario.armor3d.mixin;

import es.fentario.armor3d.Armor3D;
import es.fentario.armor3d.Armor3DCatalog;
import es.fentario.armor3d.Armor3DLayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_8113;
import net.minecraft.class_8138;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Hides item displays riding a player: the camera player's own while in first
// person, and rider pieces the 3D layer already draws.
@Environment(EnvType.CLIENT)
@Mixin(class_8138.class_8140.class)
public abstract class ItemDisplayRendererMixin {

    @Inject(method = "method_49055(Lnet/minecraft/class_8113$class_8122;Lnet/minecraft/class_8113$class_8122$class_8226;"
            + "Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;IF)V",
            at = @At("HEAD"), cancellable = true)
    private void sc_armor3d$hideRider(class_8113.class_8122 display, class_8113.class_8122.class_8226 state,
                                      class_4587 pose, class_4597 buffers, int light, float partialTick,
                                      CallbackInfo ci) {
        // Pattern binding gets the player rider in one step; a display riding anything else, or
        // nothing, skips the whole block.
        if (display.method_5854() instanceof class_742 rider) {
            class_310 mc = class_310.method_1551();
            // The camera player's own display stays hidden unless the camera is detached.
            if (rider == mc.method_1560() && !mc.field_1773.method_19418().method_19333()) {
                ci.cancel();
                return;
            }
            // The lookup uses the item held in the render state, and all four conditions must
            // hold, so an invisible rider or a piece not flagged as a rider keeps its vanilla
            // display.
            Armor3DCatalog.Piece piece = Armor3D.catalog().find(state.comp_1322());
            if (piece != null && piece.rider() && piece.hideVanilla() && !rider.method_5767()
                    && Armor3DLayer.renderable(piece)) ci.cancel();
            // This only ends the method early; without a cancel, vanilla rendering still runs.
            return;
        }
    }
}
