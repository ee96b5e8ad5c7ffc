// Stand-in for Minecraft's ResourceManager: the resources of the enabled packs, where a higher pack wins.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface class_3300 {
    /** The resource from the highest pack that holds it. */
    Optional<class_3298> method_14486(class_2960 id);

    /** Every pack's copy of a resource, lowest pack first. */
    List<class_3298> method_14489(class_2960 id);

    /** Resources under a folder in every namespace whose id passes the filter; a higher pack wins. */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
