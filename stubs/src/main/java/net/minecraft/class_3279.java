// Stand-in for Minecraft's FileResourcePackProvider: the folders and zips of resourcepacks/, as file/<name>.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class class_3279 implements class_3285 {
    private final Path folder;

    public class_3279(Path folder) {
        this.folder = folder;
    }

    @Override
    public void method_14453(Consumer<class_3288> profileAdder) {
        if (!Files.isDirectory(folder)) {
            return;
        }
        List<Path> entries;
        try (Stream<Path> list = Files.list(folder)) {
            entries = list.sorted().toList();
        } catch (IOException e) {
            return;
        }
        for (Path p : entries) {
            String id = "file/" + p.getFileName();
            Supplier<class_3262> factory;
            String meta;
            try {
                if (Files.isDirectory(p) && Files.isRegularFile(p.resolve("pack.mcmeta"))) {
                    factory = () -> new class_3259(id, p);
                    meta = Files.readString(p.resolve("pack.mcmeta"));
                } else if (Files.isRegularFile(p) && p.toString().endsWith(".zip")) {
                    factory = () -> new class_3258(id, p.toFile());
                    try (ZipFile zip = new ZipFile(p.toFile())) {
                        ZipEntry e = zip.getEntry("pack.mcmeta");
                        if (e == null) {
                            continue;
                        }
                        try (InputStream in = zip.getInputStream(e)) {
                            meta = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                } else {
                    continue;
                }
            } catch (IOException e) {
                continue;
            }
            profileAdder.accept(new class_3288(id, class_2561.method_43470(description(meta)), factory));
        }
    }

    private static String description(String mcmeta) {
        try {
            // The pack_format is never read, so no pack is marked incompatible as Minecraft would
            // mark it.
            JsonElement d = JsonParser.parseString(mcmeta).getAsJsonObject().getAsJsonObject("pack").get("description");
            if (d == null) {
                return "";
            }
            // An object description keeps only its "text" field, dropping its styles and siblings,
            // while Minecraft parses the whole text component.
            return d.isJsonObject() ? d.getAsJsonObject().get("text").getAsString() : d.getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}
