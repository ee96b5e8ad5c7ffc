// Stand-in for Minecraft's ResourcePack: a folder or zip of assets/<namespace>/<path> files.
package net.minecraft;

import java.io.Closeable;
import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

public interface class_3262 extends Closeable {
    /** Opens one resource, or null when the pack does not hold it. */
    class_7367<InputStream> method_14405(class_3264 type, class_2960 id);

    /** Hands every resource under {@code <type>/<namespace>/<prefix>/} to the consumer. */
    void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer);

    Set<String> method_14406(class_3264 type);

    /** The pack's id, such as {@code vanilla} or {@code file/SC-Pack.zip}. */
    String method_14409();

    @Override
    void close();

    @FunctionalInterface
    interface class_7664 extends BiConsumer<class_2960, class_7367<InputStream>> {
    }
}
