// Stand-in for Fabric API's model-loading plugin registry: runs every registered loader and plugin on a reload.
package net.fabricmc.fabric.impl.client.model.loading;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import net.fabricmc.fabric.api.client.model.loading.v1.PreparableModelLoadingPlugin;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

public final class ModelLoadingPluginManager {
    private static final List<Function<class_3300, Set<class_2960>>> PLUGINS = new CopyOnWriteArrayList<>();

    private ModelLoadingPluginManager() {
    }

    public static <T> void register(PreparableModelLoadingPlugin.DataLoader<T> loader, PreparableModelLoadingPlugin<T> plugin) {
        PLUGINS.add(manager -> {
            Set<class_2960> ids = new LinkedHashSet<>();
            plugin.onInitializeModelLoader(loader.load(manager, Runnable::run).join(), ids::addAll);
            return ids;
        });
    }

    /** Runs each plugin against the new resources; gives the extra models they asked for. */
    public static Set<class_2960> extraModels(class_3300 manager) {
        Set<class_2960> ids = new LinkedHashSet<>();
        for (Function<class_3300, Set<class_2960>> plugin : PLUGINS) {
            ids.addAll(plugin.apply(manager));
        }
        return ids;
    }
}
