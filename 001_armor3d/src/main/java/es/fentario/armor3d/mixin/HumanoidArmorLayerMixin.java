package es.fentario.armor3d.mixin;

import es.fentario.armor3d.Armor3D;
import es.fentario.armor3d.Armor3DCatalog;
import es.fentario.armor3d.Armor3DLayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_742;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Replaces the vanilla armor pass for catalog pieces: skips it where the 3D layer
// draws the piece, or draws the piece's flat texture on the vanilla armor model.
@Environment(EnvType.CLIENT)
@Mixin(class_970.class)
public abstract class HumanoidArmorLayerMixin<T extends class_1309, M extends class_572<T>, A extends class_572<T>>
        extends class_3887<T, M> {

    /**
     * Never runs: it exists only so the class compiles against its superclass constructor.
     */
    private HumanoidArmorLayerMixin(class_3883<T, M> parent) {
        super(parent);
    }

    @Shadow protected abstract void method_4170(A model, class_1304 slot);

    @Inject(method = "method_4169", at = @At("HEAD"), cancellable = true)
    private void sc_armor3d$replace(class_4587 pose, class_4597 buffers, T entity, class_1304 slot,
                                    int light, A model, CallbackInfo ci) {
        // No catalog entry for the item in this slot leaves the vanilla armor pass untouched.
        Armor3DCatalog.Piece piece = Armor3D.catalog().find(entity.method_6118(slot));
        if (piece == null) return;
        // Vanilla may be skipped only when the renderer owning this layer carries the 3D layer;
        // otherwise nothing would draw the piece.
        boolean ours = entity instanceof class_742
                && Armor3D.hasLayer(((RenderLayerAccessor) this).sc_armor3d$renderer()) && !entity.method_5767();
        // The 3D layer draws this piece itself, so the vanilla armor is skipped.
        if (ours && piece.hideVanilla() && !piece.parts().isEmpty() && Armor3DLayer.renderable(piece)) {
            ci.cancel();
            return;
        }
        if (piece.flat() == null) return; // no flat texture: vanilla armor renders
        // Draw the piece's flat texture on the vanilla armor model instead.
        method_17165().method_2818(model);
        method_4170(model, slot);
        // A color of -1 draws the flat texture untinted.
        model.method_2828(pose, buffers.getBuffer(class_1921.method_25448(piece.flat())),
                light, class_4608.field_21444, -1);
        // Cancelling keeps vanilla from drawing its own texture over the flat one.
        ci.cancel();
    }
}
