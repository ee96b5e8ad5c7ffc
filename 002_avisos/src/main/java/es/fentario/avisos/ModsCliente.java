package es.fentario.avisos;

import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Inventario de mods de cliente para el handshake, con la API de Fabric Loader.
 */
final class ModsCliente {

    private ModsCliente() {}

    /** Mods de cliente actuales en formato de cable. */
    static String texto() {
        Map<String, String> m = new TreeMap<>();
        for (ModContainer c : FabricLoader.getInstance().getAllMods()) {
            // Mods anidados (jar-in-jar) fuera.
            if (c.getContainingMod().isEmpty()) {
                m.put(c.getMetadata().getId(), c.getMetadata().getVersion().getFriendlyString());
            }
        }
        return texto(m);
    }

    /** Formato de cable: "1" seguido de " id=versión" por mod, sin espacios en la versión. */
    static String texto(Map<String, String> mods) {
        StringBuilder b = new StringBuilder("1");
        // Ordenado por id.
        new TreeMap<>(mods).forEach(
                (id, v) -> b.append(' ').append(id).append('=').append(v.replaceAll("\\s", "_")));
        return b.toString();
    }
}
