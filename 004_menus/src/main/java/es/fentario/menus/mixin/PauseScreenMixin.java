package es.fentario.menus.mixin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_7842;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Con el layout de FancyMenu para el pause activo, quita del menú el título y
 * los widgets que mete Mod Menu.
 */
@Mixin(class_433.class)
public abstract class PauseScreenMixin extends class_437 {

    /**
     * Mixin classes are never instantiated, so this constructor and its null argument exist only
     * to let the class compile against class_437.
     */
    protected PauseScreenMixin() {
        super(null);
    }

    /**
     * Runs at TAIL so the children added earlier in method_25426 already exist and can be
     * filtered.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void sc$sinTitulo(CallbackInfo ci) {
        if (!layoutActivo()) return;

        // Matches are collected first and removed in a second loop, so the list being iterated is
        // never changed during iteration.
        List<class_364> quitar = new ArrayList<>();
        for (class_364 e : this.method_25396()) {
            // El título y todo lo que venga de Mod Menu.
            if (e instanceof class_7842 || e.getClass().getName().startsWith("com.terraformersmc.modmenu.")) quitar.add(e);
        }
        for (class_364 e : quitar) this.method_37066(e);

        // Se avisa una sola vez qué widgets de Mod Menu se ocultaron.
        if (!avisado && quitar.stream().anyMatch(e -> !(e instanceof class_7842))) {
            // The flag is static and set before logging, so the list is logged at most once per
            // game session.
            avisado = true;
            LOG.info("Pok\u00e9Nav pause: Mod Menu widgets hidden: {}", quitar.stream().filter(e -> !(e instanceof class_7842)).map(e -> e.getClass().getSimpleName()).toList());
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger("SC Menus");
    private static boolean avisado;
    /**
     * A null value means not checked yet; after the first check it holds the cached answer.
     */
    private static Boolean conLayout;

    /**
     * Si FancyMenu está cargado, hay un layout nuestro (sc_pausa2_*) en su
     * carpeta de customization y el pause figura como menú customizable. Se
     * mira en disco una sola vez y queda cacheado.
     */
    private static boolean layoutActivo() {
        // The answer, including false, is kept for the whole session, so later changes to the
        // files on disk are not seen.
        if (conLayout != null) return conLayout;
        boolean si = false;
        try {
            Path fm = FabricLoader.getInstance().getConfigDir().resolve("fancymenu");
            boolean hayLayout;
            // Files.list keeps the directory open until the stream is closed, hence the
            // try-with-resources.
            try (Stream<Path> fs = Files.list(fm.resolve("customization"))) {
                hayLayout = fs.anyMatch(p -> p.getFileName().toString().startsWith("sc_pausa2_"));
            }
            si = FabricLoader.getInstance().isModLoaded("fancymenu") && hayLayout
                    && Files.readString(fm.resolve("customizablemenus.txt")).contains("net.minecraft.class_433 {");
        } catch (Exception ignored) {}
        return conLayout = si;
    }
}
