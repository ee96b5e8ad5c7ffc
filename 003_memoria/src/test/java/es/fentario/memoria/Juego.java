package es.fentario.memoria;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.class_310;

/** A game folder with one zip pack, started the way the host starts the game, then one resource reload. */
final class Juego {

    private Juego() {
    }

    static void zip(Path file, Map<String, String> entries) throws IOException {
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The client after a reload with the pack {@code file/modelos.zip} enabled. */
    static class_310 arrancar(Path carpeta, Map<String, String> entries) throws IOException {
        Map<String, String> pack = new java.util.TreeMap<>(entries);
        pack.put("pack.mcmeta", "{\"pack\":{\"pack_format\":34,\"description\":\"modelos\"}}");
        zip(carpeta.resolve("resourcepacks/modelos.zip"), pack);
        class_310 client = new class_310(carpeta.toFile());
        client.method_1520().method_14445();
        client.method_1520().method_14447(List.of("file/modelos.zip"));
        client.method_1521();
        return client;
    }

    /** A Bedrock geometry: a root bone holding a body bone with one cube whose corner is at x. */
    static String geo(int x) {
        return "{\"format_version\":\"1.12.0\",\"minecraft:geometry\":[{\"description\":{\"identifier\":\"geometry.t\","
                + "\"texture_width\":64,\"texture_height\":32},\"bones\":[{\"name\":\"root\",\"pivot\":[0,0,0]},"
                + "{\"name\":\"body\",\"parent\":\"root\",\"pivot\":[0,8,0],\"rotation\":[0,30,0],"
                + "\"cubes\":[{\"origin\":[" + x + ",0,-4],\"size\":[8,8,8],\"uv\":[0,0]}]}]}]}";
    }
}
