/*
 * Rewrites the texture of every blitk$default call made from any method of the listed
 * summary-screen widget classes. Each call is wrapped: its texture id goes to
 * FichaAMedida.sustituye. The original call then runs with the returned id and all other arguments
 * untouched, or is skipped when that id is null. Targets are named as strings, with @Pseudo and
 * remap off, and the wrapper uses require = 0. So an absent class, or a descriptor that matches
 * nothing, leaves those screens drawing as before instead of stopping the game.
 */
package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import es.fentario.menus.FichaAMedida;

import net.minecraft.class_2960;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Sustituye la textura de cada {@code blitk} de los widgets de la ficha.
 *
 * <p>Con {@code @Pseudo}/{@code require=0}: no se aplica si faltan las clases o el método, en
 * lugar de fallar. Si {@code sustituye} devuelve {@code null}, el {@code blitk} se salta.
 */
@Pseudo
@Mixin(targets = {
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/info/InfoWidget",
    "com/cobblemon/mod/common/client/gui/ExitButton",
    "com/cobblemon/mod/common/client/gui/summary/SummaryButton",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/moves/ReorderMoveButton",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/moves/SwapMoveButton",
    "com/cobblemon/mod/common/client/gui/summary/widgets/PartyWidget",
    "com/cobblemon/mod/common/client/gui/summary/widgets/PartySlotWidget",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/moves/MovesWidget",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/moves/MoveSlotWidget",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/moves/MoveSwapScreen$MoveSlot",
    "com/cobblemon/mod/common/client/gui/summary/widgets/common/SummaryScrollList",
    "com/cobblemon/mod/common/client/gui/summary/widgets/EvolutionSelectScreen",
    "com/cobblemon/mod/common/client/gui/summary/widgets/EvolutionSelectScreen$EvolveSlot",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/stats/StatWidget",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/marks/MarksWidget",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/marks/MarksScrollingWidget",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/marks/MarksScrollingWidget$ScrollSlotRow",
    // Las pestañas de la ficha pintan sus fichas con blitk
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/SummaryTab",
    "com/cobblemon/mod/common/client/gui/summary/featurerenderers/BarSummarySpeciesFeatureRenderer",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/stats/features/FriendshipFeatureRenderer",
    "com/cobblemon/mod/common/client/gui/summary/widgets/screens/stats/features/FullnessFeatureRenderer"
}, remap = false)
public abstract class FichaWidgetsMixin {

    // Firma completa de blitk$default (los parámetros numéricos llegan como Number)
    @Unique
    private static final String BLITK = "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;"
        + "blitk$default(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;"
        + "Ljava/lang/Number;ZFILjava/lang/Object;)V";

    // method = "*" applies the wrap to every method of each target that calls blitk$default. The
    // parameter list must mirror the BLITK descriptor in order and type: pose stack, texture id,
    // thirteen Number values, boolean, float, int and Object, followed by the Operation for the
    // original call.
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
        // The replacement id may equal tex, differ from it, or be null.
        class_2960 t = FichaAMedida.sustituye(tex);
        // A null id drops only this one draw; the rest of the widget's rendering goes on.
        if (t != null) {
            // The trailing int and Object are the Kotlin default-argument mask and marker. Passing
            // them through unchanged keeps the caller's omitted arguments at their defaults.
            op.call(ps, t, x, y, h, w, u, v, tw, th, offset, rojo, verde, azul, alfa,
                blend, scale, mask, extra);
        }
    }
}
