// Stand-in for Minecraft's Resource: one file of one pack, opened on demand.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * No metadata is kept for a resource, unlike Minecraft's Resource, which also carries the .mcmeta
 * beside it.
 */
public class class_3298 {
    private final String packId;
    private final class_7367<InputStream> supplier;

    public class_3298(String packId, class_7367<InputStream> supplier) {
        this.packId = packId;
        this.supplier = supplier;
    }

    public String method_14480() {
        return packId;
    }

    public InputStream method_14482() throws IOException {
        return supplier.get();
    }

    public BufferedReader method_43039() throws IOException {
        return new BufferedReader(new InputStreamReader(method_14482(), StandardCharsets.UTF_8));
    }
}
