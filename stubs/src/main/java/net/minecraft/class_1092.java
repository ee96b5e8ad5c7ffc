// Stand-in for Minecraft's BakedModelManager with Fabric's getModel: on each resource reload it runs the
// model-loading plugins and loads each extra model whose JSON a pack holds; other ids give the missing model.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_1092 {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModelManager");

    private final class_1087 missing = new class_1087(class_2960.method_60656("builtin/missing"));
    private Map<class_2960, class_1087> models = Map.of();

    public class_1092(class_310 client) {
        client.addReloader(this::reload);
    }

    private void reload(class_3300 manager) {
        Map<class_2960, class_1087> loaded = new HashMap<>();
        // Only ids plugins ask for are loaded here, none of the game's own models.
        for (class_2960 id : ModelLoadingPluginManager.extraModels(manager)) {
            class_2960 file = class_2960.method_60655(id.method_12836(), "models/" + id.method_12832() + ".json");
            Optional<class_3298> resource = manager.method_14486(file);
            if (resource.isEmpty()) {
                LOGGER.warn("Unable to load model: '{}' referenced from: {}: file not found", id, id);
                continue;
            }
            try (Reader reader = resource.get().method_43039()) {
                // Parsed only as a check; no model is baked from it.
                JsonParser.parseReader(reader).getAsJsonObject();
                loaded.put(id, new class_1087(id));
            } catch (Exception e) {
                LOGGER.warn("Unable to load model: '{}': {}", id, e.toString());
            }
        }
        models = loaded;
    }

    public class_1087 method_4744() {
        return missing;
    }

    public class_1087 getModel(class_2960 id) {
        return models.getOrDefault(id, missing);
    }
}
