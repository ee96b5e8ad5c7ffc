// Stand-in for Minecraft's GuiAtlasManager: the GUI sprites, one for each textures/gui/sprites/<path>.png of the
// enabled packs, found again on every resource reload.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8658 {
    private static final String FOLDER = "textures/gui/sprites";

    private Map<class_2960, class_1058> sprites = Map.of();
    private class_1058 missing = new class_1058(new class_7764(class_1047.method_4539()));

    /** Stitches the atlas again from the resources: every sprite, the missing one included, is a new object. */
    public void load(class_3300 resources) {
        Map<class_2960, class_1058> found = new HashMap<>();
        for (class_2960 file : resources.method_14488(FOLDER, id -> id.method_12832().endsWith(".png")).keySet()) {
            String path = file.method_12832();
            class_2960 id = class_2960.method_60655(file.method_12836(),
                    path.substring(FOLDER.length() + 1, path.length() - ".png".length()));
            found.put(id, new class_1058(new class_7764(id)));
        }
        sprites = found;
        missing = new class_1058(new class_7764(class_1047.method_4539()));
    }

    /** The sprite, or the missing sprite when the atlas has none of that id. */
    public class_1058 method_18667(class_2960 id) {
        return sprites.getOrDefault(id, missing);
    }
}
