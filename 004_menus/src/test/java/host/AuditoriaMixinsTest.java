/*
 * Starts the host on a temporary folder, has Mixin audit the environment, then checks what the
 * host's ServicioMixin recorded in two ways. Every target named by a known mixin config must have
 * an entry in the applied map. Every name in the client array of each mixin config a mod
 * descriptor lists, written as config:mixin, must be among the applied mixins. The descriptors
 * must name exactly four mod ids, and TreeSets keep the failure listings sorted.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

/** The four mods started by the host: every mixin their configs list applies, and no target loads without mixins. */
class AuditoriaMixinsTest {
    @TempDir
    Path carpeta;

    @Test
    void cadaMixinListadoSeAplica() throws Exception {
        // Set before Juego.arrancar so the host starts on the temporary folder.
        System.setProperty(Cargador.CARPETA, carpeta.toString());
        Juego.arrancar();
        // Loads, through the agent, every target not loaded yet.
        MixinEnvironment.getCurrentEnvironment().audit();

        // The cast holds only while the active Mixin service is the host's ServicioMixin;
        // otherwise it throws ClassCastException.
        ServicioMixin servicio = (ServicioMixin) MixinService.getService();
        // Keys are target class names; the values hold applied mixins in the "config:mixin" form
        // built below for the comparison.
        Map<String, Set<String>> aplicados = servicio.aplicados();
        Set<String> sinMixins = new TreeSet<>();
        for (Config config : servicio.configuraciones()) {
            for (String objetivo : config.getConfig().getTargets()) {
                if (!aplicados.containsKey(objetivo)) {
                    sinMixins.add(objetivo);
                }
            }
        }
        Set<String> mixins = new TreeSet<>();
        aplicados.values().forEach(mixins::addAll);
        Set<String> mods = new TreeSet<>();
        Set<String> sinAplicar = new TreeSet<>();
        for (JsonObject mod : Cargador.leerDescriptores()) {
            mods.add(mod.get("id").getAsString());
            for (JsonElement nombre : mod.getAsJsonArray("mixins")) {
                // Only each config's client array is read, from the resource named in the
                // descriptor.
                for (JsonElement mixin : leer(nombre.getAsString()).getAsJsonArray("client")) {
                    String listado = nombre.getAsString() + ":" + mixin.getAsString();
                    if (!mixins.contains(listado)) {
                        sinAplicar.add(listado);
                    }
                }
            }
        }
        assertEquals(Set.of("sc_armor3d", "sc_avisos_cliente", "sc_memoria_cliente", "sc_menus_cliente"), mods);
        assertEquals(Set.of(), sinMixins, "targets loaded without their mixins");
        assertEquals(Set.of(), sinAplicar, "listed mixins that did not apply");
    }

    private static JsonObject leer(String recurso) throws Exception {
        // A resource missing from the system class path gives a null stream, and the
        // InputStreamReader then throws NullPointerException.
        try (Reader r = new InputStreamReader(ClassLoader.getSystemResourceAsStream(recurso), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
