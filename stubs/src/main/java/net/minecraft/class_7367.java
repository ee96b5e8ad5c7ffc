// Stand-in for Minecraft's InputSupplier: opens a resource's data on demand.
package net.minecraft;

import java.io.IOException;

@FunctionalInterface
public interface class_7367<T> {
    T get() throws IOException;
}
