// Stand-in for Minecraft's DirectoryResourcePack: a resource pack read from a folder.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class class_3259 implements class_3262 {
    private final String id;
    private final Path root;

    public class_3259(String id, Path root) {
        this.id = id;
        this.root = root;
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        Path file = root.resolve(type.method_14413()).resolve(id.method_12836()).resolve(id.method_12832());
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    @Override
    public void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer) {
        Path base = root.resolve(type.method_14413()).resolve(namespace);
        Path start = base.resolve(prefix);
        if (!Files.isDirectory(start)) {
            return;
        }
        try (Stream<Path> files = Files.walk(start)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                String path = base.relativize(file).toString().replace('\\', '/');
                consumer.accept(class_2960.method_60655(namespace, path), () -> Files.newInputStream(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Set<String> method_14406(class_3264 type) {
        Path dir = root.resolve(type.method_14413());
        if (!Files.isDirectory(dir)) {
            return Set.of();
        }
        try (Stream<Path> list = Files.list(dir)) {
            // Every folder is returned as a namespace, unlike Minecraft, which leaves out, with a
            // warning, folder names that are not valid namespaces.
            return list.filter(Files::isDirectory).map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String method_14409() {
        return id;
    }

    @Override
    public void close() {
    }
}
