// Stand-in for Minecraft's ZipResourcePack: a resource pack read from an open zip file.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class class_3258 implements class_3262 {
    private final String id;
    private final ZipFile zip;
    private final String overlay;

    public class_3258(String id, ZipFile zip, String overlay) {
        this.id = id;
        this.zip = zip;
        this.overlay = overlay;
    }

    public class_3258(String id, File file) {
        this(id, open(file), "");
    }

    private static ZipFile open(File file) {
        try {
            return new ZipFile(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Places a path under the pack's overlay folder, if it has one. */
    protected String method_52422(String path) {
        return overlay.isEmpty() ? path : overlay + "/" + path;
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        ZipEntry entry = zip.getEntry(method_52422(type.method_14413() + "/" + id.method_12836() + "/" + id.method_12832()));
        return entry == null ? null : () -> zip.getInputStream(entry);
    }

    @Override
    public void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer) {
        String root = method_52422(type.method_14413() + "/" + namespace + "/");
        String start = root + prefix + "/";
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            if (entry.isDirectory() || !name.startsWith(start)) {
                continue;
            }
            consumer.accept(class_2960.method_60655(namespace, name.substring(root.length())), () -> zip.getInputStream(entry));
        }
    }

    @Override
    public Set<String> method_14406(class_3264 type) {
        String root = method_52422(type.method_14413() + "/");
        Set<String> namespaces = new HashSet<>();
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
            String name = e.nextElement().getName();
            int slash = name.indexOf('/', root.length());
            // Any folder name here counts as a namespace, while Minecraft skips, with a warning,
            // names that are not valid namespaces.
            if (name.startsWith(root) && slash > root.length()) {
                namespaces.add(name.substring(root.length(), slash));
            }
        }
        return namespaces;
    }

    @Override
    public String method_14409() {
        return id;
    }

    @Override
    public void close() {
        try {
            zip.close();
        } catch (IOException ignored) {
        }
    }
}
