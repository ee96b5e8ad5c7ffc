package es.fentario.armor3d;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.PreparableModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Engancha una {@link Armor3DLayer} a cada renderer de jugador y carga el
 * catálogo {@code assets/sc_armor3d/armor3d.json}.
 */
@Environment(EnvType.CLIENT)
public final class Armor3D implements ClientModInitializer {

    public static final String MOD_ID = "sc_armor3d";
    public static final Logger LOGGER = LoggerFactory.getLogger("SC Armor3D");

    /**
     * Starts as EMPTY, so lookups made before the first resource load find nothing instead of
     * failing. It is volatile because the load callback replaces the whole catalog while other
     * code reads it.
     */
    private static volatile Armor3DCatalog catalog = Armor3DCatalog.EMPTY;

    public static Armor3DCatalog catalog() {
        return catalog;
    }

    /**
     * Renderers de jugador con nuestra capa 3D ya registrada. WeakHashMap para
     * no retener los renderers.
     */
    private static final Set<Object> LAYERED =
            Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * A null renderer gives false. A renderer counts only after the registration callback in
     * onInitializeClient adds it.
     */
    public static boolean hasLayer(Object playerRenderer) {
        return playerRenderer != null && LAYERED.contains(playerRenderer);
    }

    @Override
    public void onInitializeClient() {
        // Carga el catálogo y registra los modelos que referencia.
        PreparableModelLoadingPlugin.register(
                (manager, executor) ->
                        CompletableFuture.supplyAsync(() -> Armor3DCatalog.load(manager), executor),
                (loaded, ctx) -> {
                    // The catalog is swapped before its models are added, so the catalog and the
                    // models it names come from the same load.
                    catalog = loaded;
                    ctx.addModels(loaded.models());
                });
        AutoTest.install();

        // Capa de armadura en cada renderer de jugador.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, registry, ctx) -> {
            if (renderer instanceof class_1007 player) {
                registry.register(new Armor3DLayer(player));
                LAYERED.add(player); // gama principal Y slim (renderers distintos)
            }
        });
    }
}
