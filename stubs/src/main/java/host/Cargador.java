// Stand-in for Fabric Loader's implementation: the mods of the fabric.mod.json files on the class path,
// the stand-in mods of stubs/, the game folder and the client entrypoints.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.ModMetadata;
import net.fabricmc.loader.api.Version;

public final class Cargador implements FabricLoader {
    /** The game folder; the start sets it from its command line. */
    public static final String CARPETA = "host.carpeta";

    /**
     * The mods the stand-ins in stubs/ play, with the versions they stand in for and, for Fabric API's modules,
     * the mod whose jar holds them.
     */
    private static final String[][] SUSTITUTOS = {
        {"minecraft", "1.21.1"}, {"java", "17"}, {"fabricloader", "0.16.9"}, {"fabric-api", "0.116.0+1.21.1"},
        {"fabric-api-base", "0.4.42+1.21.1", "fabric-api"},
        {"fabric-command-api-v2", "2.2.35+1.21.1", "fabric-api"},
        {"fabric-lifecycle-events-v1", "2.5.0+1.21.1", "fabric-api"},
        {"fabric-model-loading-api-v1", "2.0.0+1.21.1", "fabric-api"},
        {"fabric-networking-api-v1", "4.3.0+1.21.1", "fabric-api"},
        {"fabric-rendering-v1", "5.0.5+1.21.1", "fabric-api"},
        {"cobblemon", "1.8.2"}, {"fancymenu", "3.9.2"}, {"moreculling", "1.0.3"}, {"punchy", "1.3.0"},
        {"voicechat", "1.21.1-2.5.26"}, {"cobblemon-extended-battle-ui", "1.4.0"}, {"cobeffectiveness", "1.2.0"},
        {"shulkerpreview", "1.2.1"}, {"iris", "1.8.1+1.21.1"},
    };

    private static Cargador instancia;

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private final Map<String, JsonObject> descriptores = new LinkedHashMap<>();

    private Cargador() {
        for (String[] s : SUSTITUTOS) {
            mods.put(s[0], new Mod(s[0], s[1], s.length > 2 ? mods.get(s[2]) : null));
        }
        for (JsonObject json : leerDescriptores()) {
            String id = json.get("id").getAsString();
            // A second fabric.mod.json with the same id quietly replaces the first here, in both
            // maps, while Fabric Loader stops at startup with a duplicate-mod error.
            mods.put(id, new Mod(id, json.get("version").getAsString(), null));
            descriptores.put(id, json);
        }
    }

    public static synchronized Cargador instancia() {
        if (instancia == null) {
            instancia = new Cargador();
        }
        return instancia;
    }

    /** Every fabric.mod.json on the class path. */
    public static List<JsonObject> leerDescriptores() {
        List<JsonObject> found = new ArrayList<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    found.add(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /** Adds, replaces or (with a null version) removes a mod, as a different set of installed mods would. */
    public void ponerMod(String id, String version) {
        // Fabric Loader has no such call: its set of mods is fixed once loading ends.
        if (version == null) {
            mods.remove(id);
        } else {
            mods.put(id, new Mod(id, version, null));
        }
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        return List.copyOf(mods.values());
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    @Override
    public Path getGameDir() {
        return Path.of(System.getProperty(CARPETA, ".")).toAbsolutePath();
    }

    @Override
    public Path getConfigDir() {
        // As Fabric Loader does, the folder is made when first asked for.
        Path dir = getGameDir().resolve("config");
        try {
            java.nio.file.Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        // Each call makes new instances, unlike Fabric Loader, which creates each entrypoint once
        // and hands back the same object on later calls.
        List<T> found = new ArrayList<>();
        for (JsonObject json : descriptores.values()) {
            JsonObject entrypoints = json.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                try {
                    // Only a plain class name with a public no-argument constructor works here,
                    // while Fabric Loader also takes entrypoints written as objects or as a field
                    // or method after "::", and reports failures as its own EntrypointException.
                    found.add(type.cast(Class.forName(e.getAsString()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Could not create entrypoint " + e.getAsString(), ex);
                }
            }
        }
        return found;
    }

    private record Mod(String id, String version, ModContainer containing) implements ModContainer, ModMetadata, Version {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public Optional<ModContainer> getContainingMod() {
            return Optional.ofNullable(containing);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Version getVersion() {
            return this;
        }

        @Override
        public String getFriendlyString() {
            return version;
        }
    }
}
