/*
 * Rebuilds the Pokémon summary screen around a custom frame, with FichaAMedida holding the shared
 * flags and doing the drawing. At the end of init the screen calls abre and then decide, moves the
 * exit button if activo is set, and clears activo. Each render calls decide and draws the frame at
 * the HEAD, sends every blitk texture through sustituye, and calls cierra at the TAIL. While
 * centra() holds, width and height reads in init, the two display methods and render are enlarged,
 * and sc$x0/sc$y0 add the same amounts so the frame matches that layout.
 */
package es.fentario.menus.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * La ficha del Pokémon con marco a medida: el fondo se dibuja aparte, las
 * texturas pasan por {@code FichaAMedida.sustituye} y el botón de salir se
 * corre a su nuevo sitio.
 */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.summary.Summary", remap = false)
public abstract class FichaAMedidaMixin {

    @Unique
    private static final String RENDER = "method_25394(Lnet/minecraft/class_332;IIF)V";
    /**
     * Kotlin's $default bridge of blitk, used when arguments are left at their defaults; the
     * trailing int and Object are its default mask and marker and are passed on untouched.
     */
    @Unique
    private static final String BLITK =
            "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default" +
            "(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;Ljava/lang/Number;" +
            "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;" +
            "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;" +
            "Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;" +
            "ZFILjava/lang/Object;)V";

    /** Desplazamiento del botón de salir. */
    @Unique
    private static final int VOLVER_DX = 3;
    @Unique
    private static final int VOLVER_DY = -5;

    /** Ancho y alto de la pantalla (field_22789/field_22790). */
    @Unique
    private static final String ANCHO_F = "Lnet/minecraft/class_437;field_22789:I";
    @Unique
    private static final String ALTO_F = "Lnet/minecraft/class_437;field_22790:I";

    /** Los mismos campos, leídos a través de Summary. */
    @Unique
    private static final String ANCHO_S = "Lcom/cobblemon/mod/common/client/gui/summary/Summary;field_22789:I";
    /**
     * Bytecode can read the inherited field through either owner, Screen or Summary, so each
     * dimension is matched under both names.
     */
    @Unique
    private static final String ALTO_S = "Lcom/cobblemon/mod/common/client/gui/summary/Summary;field_22790:I";

    /**
     * The methods whose width and height reads are shifted: init, the two display methods, and
     * render.
     */
    @Unique
    private static final String ORIGEN_1 = "method_25426()V";
    @Unique
    private static final String ORIGEN_2 = "displayMainScreen(I)V";
    @Unique
    private static final String ORIGEN_3 = "displaySideScreen(ILcom/cobblemon/mod/common/api/moves/Move;)V";
    @Unique
    private static final String ORIGEN_4 = "method_25394(Lnet/minecraft/class_332;IIF)V";

    /** Esquina superior izquierda de la ficha (331×161) centrada en la pantalla. */
    @Unique
    private int sc$x0() {
        class_437 s = (class_437) (Object) this;
        // The CENTRA offset is added by hand because this method is not one of the four targeted
        // by sc$ancho; integer division rounds down, so a leftover of 69 pixels puts the frame 34
        // in.
        return ((s.field_22789 + (es.fentario.menus.FichaAMedida.centra() ? es.fentario.menus.FichaAMedida.CENTRA_ANCHO : 0))
                - es.fentario.menus.FichaAMedida.ANCHO) / 2;
    }
    @Unique
    private int sc$y0() {
        class_437 s = (class_437) (Object) this;
        return ((s.field_22790 + (es.fentario.menus.FichaAMedida.centra() ? es.fentario.menus.FichaAMedida.CENTRA_ALTO : 0))
                - es.fentario.menus.FichaAMedida.ALTO) / 2;
    }

    /** Con la ficha centrada, la pantalla se mide 8 más ancha y 13 más alta. */
    @ModifyExpressionValue(method = { ORIGEN_1, ORIGEN_2, ORIGEN_3, ORIGEN_4 }, require = 0,
            at = { @At(value = "FIELD", target = ANCHO_F, opcode = Opcodes.GETFIELD),
                   @At(value = "FIELD", target = ANCHO_S, opcode = Opcodes.GETFIELD) })
    private int sc$ancho(int w) {
        return es.fentario.menus.FichaAMedida.centra() ? w + es.fentario.menus.FichaAMedida.CENTRA_ANCHO : w;
    }

    @ModifyExpressionValue(method = { ORIGEN_1, ORIGEN_2, ORIGEN_3, ORIGEN_4 }, require = 0,
            at = { @At(value = "FIELD", target = ALTO_F, opcode = Opcodes.GETFIELD),
                   @At(value = "FIELD", target = ALTO_S, opcode = Opcodes.GETFIELD) })
    private int sc$alto(int h) {
        return es.fentario.menus.FichaAMedida.centra() ? h + es.fentario.menus.FichaAMedida.CENTRA_ALTO : h;
    }

    /** Al iniciar, el botón de salir se corre si está en su sitio original. */
    @Inject(method = ORIGEN_1, require = 0, at = @At("TAIL"))
    private void sc$init(CallbackInfo ci) {
        // The activo check below relies on decide having just run.
        es.fentario.menus.FichaAMedida.abre();
        es.fentario.menus.FichaAMedida.decide(this);
        if (!es.fentario.menus.FichaAMedida.activo) return;
        class_437 s = (class_437) (Object) this;
        for (class_364 c : s.method_25396()) {
            if (!(c instanceof class_339 w)) continue;
            // The exit button is recognised by the end of its class name rather than by type.
            if (!w.getClass().getName().endsWith(".ExitButton")) continue;
            // Only a button still at its original spot, 302 right and 145 down from the frame
            // corner, is moved 3 right and 5 up; a button anywhere else is left alone.
            if (w.method_46426() == sc$x0() + 302 && w.method_46427() == sc$y0() + 145) {
                w.method_46421(w.method_46426() + VOLVER_DX);
                w.method_46419(w.method_46427() + VOLVER_DY);
            }
        }
        // activo is cleared once init is done; render calls decide again before drawing.
        es.fentario.menus.FichaAMedida.activo = false;
    }

    @Inject(method = RENDER, require = 0, at = @At("HEAD"))
    private void sc$fondo(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        es.fentario.menus.FichaAMedida.decide(this);
        // Drawn before any of Summary's own drawing, so the frame lies under it.
        es.fentario.menus.FichaAMedida.dibuja(g, sc$x0(), sc$y0());
    }

    /** Cada textura pasa por la sustitución; si no queda ninguna, no se dibuja. */
    @WrapOperation(method = RENDER, require = 0, at = @At(value = "INVOKE", target = BLITK))
    private void sc$blitk(class_4587 ps, class_2960 tex, Number x, Number y, Number h, Number w,
            Number u, Number v, Number tw, Number th, Number bo,
            Number r, Number gr, Number b, Number a, boolean blend, float scale, int mask, Object o,
            Operation<Void> op) {
        class_2960 t = es.fentario.menus.FichaAMedida.sustituye(tex);
        // A null from sustituye skips this draw entirely; otherwise the returned texture is drawn
        // with every other argument unchanged.
        if (t != null) {
            op.call(ps, t, x, y, h, w, u, v, tw, th, bo, r, gr, b, a, blend, scale, mask, o);
        }
    }

    @Inject(method = RENDER, require = 0, at = @At("TAIL"))
    private void sc$cierra(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Runs after the render body, pairing with the decide call at the HEAD.
        es.fentario.menus.FichaAMedida.cierra();
    }
}
