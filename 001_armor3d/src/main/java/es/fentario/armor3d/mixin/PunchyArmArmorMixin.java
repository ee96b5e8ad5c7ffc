/*
 * A HEAD hook and a RETURN hook bracket Punchy's renderArmArmor by setting and then clearing one
 * static texture field, and the redirect and argument change inside the call read that field
 * between them. The begin hook must run first, because both inner hooks fall back to Punchy's own
 * values whenever the field is null. The field is static, so every call shares it.
 */
package es.fentario.armor3d.mixin;

import es.fentario.armor3d.Armor3D;
import es.fentario.armor3d.Armor3DCatalog;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Punchy's first-person arm armor: while the chest piece has a flat texture,
// bind that texture and drop the vertex tint. @Pseudo + require=0 keep the
// mixin inert when punchy is absent.
@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "punchy/client/render/PunchyArmRenderer", remap = false)
public abstract class PunchyArmArmorMixin {

    /**
     * Holds the chest piece's flat texture only while one renderArmArmor call is running; null
     * means keep Punchy's values.
     */
    private static class_2960 sc_armor3d$flat;

    @Inject(method = "renderArmArmor", at = @At("HEAD"), remap = false, require = 0)
    private static void sc_armor3d$begin(class_591<?> model, class_742 player,
                                         class_1306 arm, class_4587 stack, class_4597 buffers,
                                         int light, boolean thin, float progress, CallbackInfo ci) {
        // A null player and an item the catalog does not know both leave the field null.
        Armor3DCatalog.Piece piece = player == null ? null
                : Armor3D.catalog().find(player.method_6118(class_1304.field_6174));
        sc_armor3d$flat = piece == null ? null : piece.flat();
    }

    @Inject(method = "renderArmArmor", at = @At("RETURN"), remap = false, require = 0)
    private static void sc_armor3d$end(CallbackInfo ci) {
        // Cleared on return so the texture cannot leak into a later render.
        sc_armor3d$flat = null;
    }

    @Redirect(method = "renderArmArmor", require = 0, remap = false,
            at = @At(value = "INVOKE", remap = true,
                    target = "Lnet/minecraft/class_1921;method_25448(Lnet/minecraft/class_2960;)Lnet/minecraft/class_1921;"))
    private static class_1921 sc_armor3d$texture(class_2960 outer) {
        // Only the texture argument of the render type factory is swapped; when no flat texture is
        // set, the texture Punchy computed is passed through unchanged.
        return class_1921.method_25448(sc_armor3d$flat != null ? sc_armor3d$flat : outer);
    }

    @ModifyArg(method = "renderArmArmor", require = 0, remap = false, index = 4,
            at = @At(value = "INVOKE", ordinal = 0, remap = true,
                    target = "Lnet/minecraft/class_630;method_22699(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;III)V"))
    private static int sc_armor3d$noTint(int tint) {
        // Index 4 is the colour argument of the first part render call; -1 is opaque white in
        // ARGB, so the flat texture is drawn untinted.
        return sc_armor3d$flat != null ? -1 : tint;
    }
}
