/*
 * Checks what happens when features are switched off. With the models-on-demand property set to
 * false, a reload still keeps the repository mixins but bakes each model at load. With Cobblemon
 * at an untested version or missing, the MoLang dedupe hands strings back unchanged. Both tests
 * read the "SC Memoria" log through Registro to see which single reason gets written.
 */
package es.fentario.memoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;

import host.Cargador;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_630;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Run in its own JVM with -Dsc.memoria.modelos=false: what is switched off stays off for the whole run. */
class ApagadoTest {

    @TempDir
    Path carpeta;

    @Test
    void modelosApagadosSeBakeanAlCargar() throws Exception {
        try (Registro log = Registro.abrir()) {
            Juego.arrancar(carpeta, Map.of("assets/cobblemon/bedrock/models/foo.geo.json", Juego.geo(-4)));
            // With deferral off, the map holds a baked class_630 itself, where ModelosTest's first
            // test finds a LazyBone.
            assertInstanceOf(class_630.class,
                    VaryingModelRepository.INSTANCE.getVariations().get(ModelosTest.FOO).getModels().get(ModelosTest.FOO));
            // The repository mixins still apply; only the deferral is off.
            assertTrue(new MemoriaMixinPlugin().shouldApplyMixin(MemoriaMixinPlugin.VMR, PluginTest.MIXIN + "VaryingModelRepositoryMixin"));
            assertEquals(List.of("[SC Memoria] Models on demand: switched off in config"), log.lineas());
        }
    }

    @Test
    void moLangApagadoDevuelveCadaCadena() {
        try (Registro log = Registro.abrir()) {
            Cargador.instancia().ponerMod("cobblemon", "1.7.0");
            assertFalse(new MemoriaMixinPlugin().shouldApplyMixin(MemoriaMixinPlugin.TARGET, PluginTest.MIXIN + "MoLangParserMixin"));
            Cargador.instancia().ponerMod("cobblemon", null);
            // A second refusal, this time with no Cobblemon at all, must add no further log line.
            assertFalse(new MemoriaMixinPlugin().shouldApplyMixin(MemoriaMixinPlugin.TARGET, PluginTest.MIXIN + "MoLangParserMixin"));
            // Only the first reason is logged, and from then on every string is handed back as it came.
            assertEquals(List.of("[SC Memoria] Disabled, doing nothing: Cobblemon 1.7.0 is not a tested version (only 1.8.x)"),
                    log.lineas());
            String b = new String("v.x");
            // The first call gets an equal string of its own instance. If dedupe still pooled
            // strings, the call below would return that first instance instead of b.
            SCMemoria.dedupe(new String("v.x"));
            assertSame(b, SCMemoria.dedupe(b));
        } finally {
            // Puts back 1.8.2 even if an assertion failed, the same version PluginTest's
            // @AfterEach restores.
            Cargador.instancia().ponerMod("cobblemon", "1.8.2");
        }
    }
}
