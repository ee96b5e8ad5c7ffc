/*
 * Starts the client through Juego with Bedrock models in a zip pack and checks what Cobblemon's
 * repository holds. It finds a LazyBone that bakes on first use and reuses that bake, a
 * fingerprint file rewritten identically on every reload, and a large model that bakes once. The
 * tests run in @Order.
 */
package es.fentario.memoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.render.VaryingRenderableResolver;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Bone;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;

import es.fentario.memoria.modelos.LazyBone;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_630;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The Cobblemon model repository reloaded by the client, with the mixins the plugin let in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModelosTest {

    /**
     * The id a pack entry at assets/cobblemon/bedrock/models/foo.geo.json is stored under, without
     * the .json.
     */
    static final class_2960 FOO = class_2960.method_60655("cobblemon", "foo.geo");

    @TempDir
    Path carpeta;

    @Test
    @Order(1)
    void m1ModelosBajoDemanda() throws Exception {
        try (Registro log = Registro.abrir()) {
            Juego.arrancar(carpeta, Map.of("assets/cobblemon/bedrock/models/foo.geo.json", Juego.geo(-4)));
            VaryingRenderableResolver resolver = VaryingModelRepository.INSTANCE.getVariations().get(FOO);
            Bone guardado = resolver.getModels().get(FOO);
            // Right after the reload nothing has been baked: the map holds the deferred bone.
            assertInstanceOf(LazyBone.class, guardado);
            assertEquals(1, log.cuenta("Models on demand: active"));
            // The first run writes the config file with the switch on.
            assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("sc_memoria_cliente.properties"))
                    .contains("modelos_bajo_demanda=true"));

            // Asking for a poser triggers the bake, and the log then reports 1 of 1.
            PosableModel poser = resolver.getPoser(Set.of());
            class_630 raiz = assertInstanceOf(class_630.class, poser.getRootPart());
            assertEquals(List.of("[SC Memoria] Models on demand: 1 of 1 baked so far (last cobblemon:foo.geo)"),
                    log.lineas().stream().filter(l -> l.contains("baked so far")).toList());
            // The map keeps the deferred bone; other aspects and the bone itself reuse the one bake.
            assertSame(guardado, resolver.getModels().get(FOO));
            // The "shiny" aspect gets the very same root part.
            assertSame(raiz, resolver.getPoser(Set.of("shiny")).getRootPart());
            assertSame(raiz, ((LazyBone) guardado).bake());
            // Still one "baked so far" line after three more lookups, so no second bake happened.
            assertEquals(1, log.cuenta("baked so far"));
        }
    }

    @Test
    @Order(2)
    void m2HuellaTrasCadaRecarga() throws Exception {
        Path huella = carpeta.resolve("huella.tsv");
        // Sends the fingerprint to a temp file; the property is cleared in finally so later tests
        // write none.
        System.setProperty("sc.memoria.huella", huella.toString());
        try (Registro log = Registro.abrir()) {
            class_310 client = Juego.arrancar(carpeta, Map.of("assets/cobblemon/bedrock/models/foo.geo.json", Juego.geo(-4),
                    "assets/cobblemon/bedrock/models/bar.geo.json", Juego.geo(0)));
            List<String> primera = Files.readAllLines(huella);
            client.method_1521();
            // A second reload rewrites the same lines, and each of the two reloads logs one
            // summary line.
            assertEquals(primera, Files.readAllLines(huella));
            assertEquals(2, log.cuenta("Huella: 2 models of 2 resolvers"));

            // One cube of six faces; bar is the same cube moved, so only its hash differs.
            assertEquals(2, primera.size());
            // bar comes first and foo second, the ids in alphabetical order.
            String[] bar = primera.get(0).split("\t");
            String[] foo = primera.get(1).split("\t");
            // Columns are id, 1 and 24 for this one cube of six faces; the fourth column differs
            // because bar's cube starts at x 0 and foo's at -4.
            assertEquals(List.of("cobblemon:bar.geo", "1", "24"), List.of(bar).subList(0, 3));
            assertEquals(List.of("cobblemon:foo.geo", "1", "24"), List.of(foo).subList(0, 3));
            assertNotEquals(bar[3], foo[3]);
        } finally {
            System.clearProperty("sc.memoria.huella");
        }
    }

    @Test
    @Order(3)
    void grandeSeComprimeYSeBakeaUnaVez() {
        // Thousands of cubes at scattered places: the deflated JSON spans many buffers.
        StringBuilder cubos = new StringBuilder();
        Random random = new Random(3);
        // 3000 cubes of size 1,2,3 at origins up to 998 on each axis; seed 3 keeps the input the
        // same each run.
        for (int i = 0; i < 3000; i++) {
            cubos.append(i == 0 ? "" : ",").append("{\"origin\":[").append(random.nextInt(999)).append(',')
                    .append(random.nextInt(999)).append(',').append(random.nextInt(999)).append("],\"size\":[1,2,3]}");
        }
        // The replaced text is exactly the single cube that geo(0) writes, so the body bone gets
        // the 3000 cubes instead.
        String json = Juego.geo(0).replace("{\"origin\":[0,0,-4],\"size\":[8,8,8],\"uv\":[0,0]}", cubos.toString());
        // Built straight from the JSON bytes, with no client or repository involved.
        LazyBone lazy = new LazyBone(class_2960.method_60655("cobblemon", "grande.geo"), json.getBytes(StandardCharsets.UTF_8));
        class_630 parte = (class_630) lazy.bake();
        int[] cubes = {0};
        // method_35745 visits each cube once, so the count shows all 3000 came back after
        // compression and bake.
        parte.method_35745(new class_4587(), (pose, path, index, cube) -> cubes[0]++);
        assertEquals(3000, cubes[0]);
        assertSame(parte, lazy.bake());
        // The children map holds only root, the top bone; body hangs under it.
        assertEquals(Set.of("root"), lazy.getChildren().keySet());
    }
}
