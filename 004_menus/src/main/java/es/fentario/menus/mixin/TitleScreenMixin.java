package es.fentario.menus.mixin;

import es.fentario.menus.DatosWeb;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_7077;
import net.minecraft.class_8662;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Quita de la pantalla de título los botones de icono y los textos pulsables, y refresca
 * los datos web.
 */
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    /**
     * Only here to satisfy the superclass constructor; it is never applied to the target.
     */
    protected TitleScreenMixin() { super(null); }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void sc$sinIconos(CallbackInfo ci) {
        // Se recogen aparte para no modificar la lista mientras se recorre.
        List<class_364> quitar = new ArrayList<>();
        // Only instances of these two classes are removed, and every other widget stays.
        for (class_364 e : method_25396()) {
            if (e instanceof class_8662 || e instanceof class_7077) quitar.add(e);
        }
        // Removed after the scan, as the comment above says.
        for (class_364 e : quitar) method_37066(e);
        // Runs on every init, so each return to the title screen refreshes again.
        DatosWeb.refresca();
    }
}
