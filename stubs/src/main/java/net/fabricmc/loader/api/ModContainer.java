// Stand-in for Fabric Loader's ModContainer.
package net.fabricmc.loader.api;

import java.util.Optional;

public interface ModContainer {
    ModMetadata getMetadata();

    /** The mod that holds this one inside its jar, if any. */
    Optional<ModContainer> getContainingMod();
}
