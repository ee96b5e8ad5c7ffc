// Stand-in for Fabric API's PreparableModelLoadingPlugin: data loaded from the resources, then handed to the plugin.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;
import net.minecraft.class_3300;

@FunctionalInterface
public interface PreparableModelLoadingPlugin<T> {
    void onInitializeModelLoader(T data, ModelLoadingPlugin.Context pluginContext);

    static <T> void register(DataLoader<T> loader, PreparableModelLoadingPlugin<T> plugin) {
        // Here each reload runs the loader inline and waits, unlike Fabric's.
        ModelLoadingPluginManager.register(loader, plugin);
    }

    @FunctionalInterface
    interface DataLoader<T> {
        CompletableFuture<T> load(class_3300 resourceManager, Executor executor);
    }
}
