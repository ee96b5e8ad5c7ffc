// Stand-in for Minecraft's ResourcePackManager: the packs found, and which are enabled, lowest first.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_3283 {
    private final List<class_3285> providers;
    private Map<String, class_3288> profiles = new LinkedHashMap<>();
    private List<class_3288> enabled = new ArrayList<>();

    public class_3283(class_3285... providers) {
        this.providers = List.of(providers);
    }

    /** Finds the packs again; enabled packs that are gone are dropped. */
    public void method_14445() {
        Map<String, class_3288> found = new LinkedHashMap<>();
        for (class_3285 provider : providers) {
            provider.method_14453(p -> found.putIfAbsent(p.method_14463(), p));
        }
        profiles = found;
        method_14447(method_29210());
    }

    public Collection<class_3288> method_14441() {
        return List.copyOf(profiles.values());
    }

    public Collection<String> method_29206() {
        return List.copyOf(profiles.keySet());
    }

    public Collection<String> method_29210() {
        return enabled.stream().map(class_3288::method_14463).toList();
    }

    /** Enables the known packs among the ids, in the order given (lowest first). */
    public void method_14447(Collection<String> ids) {
        List<class_3288> next = new ArrayList<>();
        for (String id : ids) {
            class_3288 p = profiles.get(id);
            if (p != null && !next.contains(p)) {
                next.add(p);
            }
        }
        enabled = next;
    }

    /** Opens the enabled packs, lowest first. */
    public List<class_3262> method_29211() {
        return enabled.stream().map(class_3288::method_14458).toList();
    }
}
