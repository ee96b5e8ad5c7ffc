package es.fentario.menus.mixin;

import es.fentario.menus.DatosWeb;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pantalla de entrada con FancyMenu: si hay un layout propio para ella, se quitan sus
 * widgets para que mande el layout. En cualquier caso se refrescan los datos web.
 */
@Pseudo
@Mixin(targets = "es/fentario/lockserver/SCTitleScreen", remap = false)
public abstract class SCTitleScreenMixin extends class_437 {

    /**
     * Must match the entry written in customizablemenus.txt, followed by " {".
     */
    private static final String CLASE = "es.fentario.lockserver.SCTitleScreen";
    private static Boolean conLayout;

    /**
     * Only here to satisfy the superclass constructor; mixin constructors are not applied to the
     * target.
     */
    protected SCTitleScreenMixin() { super(null); }

    /**
     * Both names are listed because remap is off, so whichever one the target uses is matched.
     */
    @Inject(method = {"init", "method_25426"}, at = @At("TAIL"), require = 0)
    private void sc$pokenav(CallbackInfo ci) {
        // Removes every widget so the layout alone builds the screen.
        if (layoutActivo()) method_37067();
        DatosWeb.refresca();
    }

    /** Se comprueba una sola vez y se guarda. */
    private static boolean layoutActivo() {
        // Checked once per session; later changes to the layout files are not noticed until
        // restart.
        if (conLayout == null) {
            boolean si = false;
            try {
                Path fm = FabricLoader.getInstance().getConfigDir().resolve("fancymenu");
                boolean hayLayout;
                // A missing customization folder throws here and leaves the result false.
                try (Stream<Path> fs = Files.list(fm.resolve("customization"))) {
                    hayLayout = fs.anyMatch(p -> p.getFileName().toString().startsWith("sc_entrada_lock_"));
                }
                // All three are required: the mod is loaded, a sc_entrada_lock_ file exists, and
                // the screen is listed.
                si = FabricLoader.getInstance().isModLoaded("fancymenu") && hayLayout
                        && Files.readString(fm.resolve("customizablemenus.txt"))
                        .contains(CLASE + " {");
            } catch (Exception ignorada) {}
            conLayout = si;
        }
        return conLayout;
    }
}
