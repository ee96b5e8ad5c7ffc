/*
 * Redirects textures drawn through blitk$default by the TM machine screen and its widgets, in
 * every method of each listed class. For each call MtAMedida.marco is asked first. A non-null
 * frame id replaces the texture, and the call is moved by the canvas offsets and resized to the
 * canvas size. A null answer leaves position and size alone and only swaps the texture through
 * MtAMedida.sustituye. With @Pseudo and require = 0, missing classes or an unmatched descriptor
 * leave the screen unchanged.
 */
package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.MtAMedida;

import net.minecraft.class_2960;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Las piezas de la máquina de MO, a su marco ({@link MtAMedida}).
 *
 * <p>Si {@code MtAMedida.marco} da un marco para la textura, se pinta ése desplazado y con
 * tamaño fijo; si no, se pinta la textura que devuelva {@code MtAMedida.sustituye}.
 */
@Pseudo
@Mixin(targets = {
    "com/cobblemon/mod/common/client/gui/tmmachine/TMMachineScreen",
    "com/cobblemon/mod/common/client/gui/tmmachine/TMMachineScreen$MoveDescriptionWidget",
    "com/cobblemon/mod/common/client/gui/tmmachine/TMMachineScreen$MoveDescriptionWidget$TextSlot",
    "com/cobblemon/mod/common/client/gui/tmmachine/TMPartySlotWidget",
    "com/cobblemon/mod/common/client/gui/tmmachine/TypesScrollingWidget",
    "com/cobblemon/mod/common/client/gui/tmmachine/TypesScrollingWidget$ScrollSlotRow",
    "com/cobblemon/mod/common/client/gui/tmmachine/MovesScrollingWidget",
    "com/cobblemon/mod/common/client/gui/tmmachine/MovesScrollingWidget$ScrollSlot",
    "com/cobblemon/mod/common/client/gui/tmmachine/MoveSearchWidget",
    "com/cobblemon/mod/common/client/gui/tmmachine/StartButton",
    "com/cobblemon/mod/common/client/gui/tmmachine/IconButton"
}, remap = false)
public abstract class MtPiezasMixin {

    // Must match the called method's descriptor character for character; otherwise the wrapper
    // matches no call.
    @Unique
    private static final String BLITK = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;"
        + "blitk$default(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;ZFILjava/lang/Object;)V";

    @WrapOperation(
        method = "*",
        require = 0,
        at = @At(value = "INVOKE", target = BLITK)
    )
    private void sc$blitk(class_4587 ps, class_2960 tex,
            Number x, Number y, Number h, Number w, Number u, Number v, Number tw, Number th,
            Number offset, Number rojo, Number verde, Number azul, Number alfa,
            boolean blend, float scale, int mask, Object extra,
            Operation<Void> op) {
        // marco is checked before sustituye, so a texture that has a frame never reaches
        // sustituye.
        class_2960 m = MtAMedida.marco(tex);
        // x and y go through doubleValue so the offsets add in floating point, whatever Number
        // subtype the caller passed. u, v, tw and th stay as given, so the frame is sampled with
        // the original UV and texture size.
        if (m != null) {
            // El marco se corre arriba a la izquierda y se pinta a 254×264
            op.call(ps, m, x.doubleValue() + MtAMedida.LIENZO_X, y.doubleValue() + MtAMedida.LIENZO_Y,
                MtAMedida.LIENZO_ALTO, MtAMedida.LIENZO_ANCHO, u, v, tw, th,
                offset, rojo, verde, azul, alfa, blend, scale, mask, extra);
        } else {
            // This branch has no null check and always performs the call with whatever sustituye
            // returns.
            op.call(ps, MtAMedida.sustituye(tex), x, y, h, w, u, v, tw, th,
                offset, rojo, verde, azul, alfa, blend, scale, mask, extra);
        }
    }
}
