// Stand-in for Minecraft's reloadable resource manager: reads the enabled packs, lowest first.
package net.minecraft;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;

public class class_3304 implements class_3300 {
    private final class_3264 type;
    private final List<class_3262> packs;

    /** @param packs the enabled packs, lowest priority first */
    public class_3304(class_3264 type, List<class_3262> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    public List<class_3262> packs() {
        return packs;
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            class_7367<InputStream> data = packs.get(i).method_14405(type, id);
            if (data != null) {
                return Optional.of(new class_3298(packs.get(i).method_14409(), data));
            }
        }
        return Optional.empty();
    }

    @Override
    public List<class_3298> method_14489(class_2960 id) {
        List<class_3298> all = new ArrayList<>();
        for (class_3262 pack : packs) {
            class_7367<InputStream> data = pack.method_14405(type, id);
            if (data != null) {
                all.add(new class_3298(pack.method_14409(), data));
            }
        }
        return all;
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>();
        for (class_3262 pack : packs) {
            for (String namespace : pack.method_14406(type)) {
                pack.method_14408(type, namespace, startingPath, (id, data) -> {
                    // Ids ending in .mcmeta reach the filter and the map as resources here, while
                    // Minecraft reads those files as metadata of the resource they name.
                    if (allowedPathPredicate.test(id)) {
                        found.put(id, new class_3298(pack.method_14409(), data));
                    }
                });
            }
        }
        return found;
    }
}
