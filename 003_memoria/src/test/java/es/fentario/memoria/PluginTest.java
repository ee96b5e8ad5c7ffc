/*
 * Asks MemoriaMixinPlugin.shouldApplyMixin about each mixin under different mod versions set on
 * the host's Cargador. The target class names either pass or fail the plugin's bytecode checks.
 * The log captured by Registro shows which decisions write a line, and that some mixins log
 * nothing when let in or when their mod is missing. @AfterEach restores the versions every test
 * starts from: Cobblemon 1.8.2, MoreCulling 1.0.3 and FancyMenu 3.9.2.
 */
package es.fentario.memoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Cargador;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Which mixins the plugin lets in, by installed mods, versions and the targets' bytecode, and what it logs. */
class PluginTest {

    /**
     * shouldApplyMixin gets full class names, so each simple mixin name is prefixed with this
     * package.
     */
    static final String MIXIN = "es.fentario.memoria.mixin.";

    final MemoriaMixinPlugin plugin = new MemoriaMixinPlugin();

    /** Has buildFancyStringFromList but not deserializeSetFromFancyString. */
    static final class SoloUnir {
        /**
         * Only the presence of this method matters to the plugin's checks; it is never called
         * here.
         */
        static String buildFancyStringFromList(List<String> list) {
            return String.join(";", list);
        }
    }

    @AfterEach
    void modsDeSiempre() {
        Cargador.instancia().ponerMod("cobblemon", "1.8.2");
        Cargador.instancia().ponerMod("moreculling", "1.0.3");
        Cargador.instancia().ponerMod("fancymenu", "3.9.2");
    }

    @Test
    void m6DecisionesYSusLineas() {
        try (Registro log = Registro.abrir()) {
            // With the default versions all seven mixins are let in.
            assertTrue(plugin.shouldApplyMixin("net.minecraft.class_3258", MIXIN + "ZipPackIndexMixin"));
            assertTrue(plugin.shouldApplyMixin(MemoriaMixinPlugin.TARGET, MIXIN + "MoLangParserMixin"));
            assertTrue(plugin.shouldApplyMixin(MemoriaMixinPlugin.VMR, MIXIN + "VaryingModelRepositoryMixin"));
            assertTrue(plugin.shouldApplyMixin(MemoriaMixinPlugin.VRR, MIXIN + "VaryingRenderableResolverMixin"));
            assertTrue(plugin.shouldApplyMixin("net.minecraft.class_378", MIXIN + "FontSetMixin"));
            assertTrue(plugin.shouldApplyMixin("x.Culling", MIXIN + "MoreCullingShapeMixin"));
            assertTrue(plugin.shouldApplyMixin("x.Frames", MIXIN + "FrameCounterMixin"));
            // Seven yes answers give four lines: the two model mixins and FrameCounterMixin write
            // nothing here.
            assertEquals(List.of(
                    "[SC Memoria] ZipPackIndexMixin active (resource-pack zips listed through an index)",
                    "[SC Memoria] Active: deduplicating MoLang source strings (Cobblemon 1.8.2)",
                    "[SC Memoria] FontSetMixin active (font glyph maps in one pass, no-op glyph scan skipped)",
                    "[SC Memoria] MoreCullingShapeMixin active (MoreCulling 1.0.3)"), log.lineas());
        }
    }

    @Test
    void modelosSoloConCobblemon18YSuBytecode() {
        try (Registro log = Registro.abrir()) {
            // A class without the static factory returning kotlin.Pair is not Cobblemon's repository.
            assertFalse(plugin.shouldApplyMixin(SoloUnir.class.getName(), MIXIN + "VaryingModelRepositoryMixin"));
            // Cobblemon 1.7.3 fails the 1.8.x rule, turning off the resolver mixin with a version
            // line.
            Cargador.instancia().ponerMod("cobblemon", "1.7.3");
            assertFalse(plugin.shouldApplyMixin(MemoriaMixinPlugin.VRR, MIXIN + "VaryingRenderableResolverMixin"));
            Cargador.instancia().ponerMod("cobblemon", null);
            // With Cobblemon missing, the refusal writes no line.
            assertFalse(plugin.shouldApplyMixin(MemoriaMixinPlugin.VMR, MIXIN + "VaryingModelRepositoryMixin"));
            assertEquals(List.of(
                    "[SC Memoria] Models on demand: off, " + SoloUnir.class.getName() + " does not look like Cobblemon 1.8.2",
                    "[SC Memoria] Models on demand: off, Cobblemon 1.7.3 is not a tested version (only 1.8.x)"), log.lineas());
        }
    }

    @Test
    void moreCullingPorPrefijoDeVersion() {
        try (Registro log = Registro.abrir()) {
            // Neither "1.1.0" nor "10.0.1" begins as 1.0.x does, so each is refused with its own
            // line.
            for (String version : List.of("1.1.0", "10.0.1")) {
                Cargador.instancia().ponerMod("moreculling", version);
                assertFalse(plugin.shouldApplyMixin("x.Culling", MIXIN + "MoreCullingShapeMixin"));
            }
            Cargador.instancia().ponerMod("moreculling", null);
            // A missing MoreCulling is refused silently.
            assertFalse(plugin.shouldApplyMixin("x.Culling", MIXIN + "MoreCullingShapeMixin"));
            assertEquals(List.of(
                    "[SC Memoria] MoreCullingShapeMixin off: MoreCulling 1.1.0 is not a tested version (only 1.0.x)",
                    "[SC Memoria] MoreCullingShapeMixin off: MoreCulling 10.0.1 is not a tested version (only 1.0.x)"), log.lineas());
        }
    }

    @Test
    void fancyMenuPorVersionYMetodos() {
        try (Registro log = Registro.abrir()) {
            // SoloUnir lacks deserializeSetFromFancyString with DESERIALIZE_DESC, so
            // FancyParserMixin is refused, and the line names the missing method and the installed
            // FancyMenu version.
            assertFalse(plugin.shouldApplyMixin(SoloUnir.class.getName(), MIXIN + "FancyParserMixin"));
            Cargador.instancia().ponerMod("fancymenu", "3.10.0");
            // 3.10.0 is outside 3.9.x; the missing-FancyMenu refusal after it adds no line.
            assertFalse(plugin.shouldApplyMixin("x.Frames", MIXIN + "FrameCounterMixin"));
            Cargador.instancia().ponerMod("fancymenu", null);
            assertFalse(plugin.shouldApplyMixin("x.Frames", MIXIN + "FrameCounterMixin"));
            assertEquals(List.of(
                    "[SC Memoria] FancyParserMixin off: " + SoloUnir.class.getName() + ".deserializeSetFromFancyString"
                            + MemoriaMixinPlugin.DESERIALIZE_DESC + " not found in FancyMenu 3.9.2",
                    "[SC Memoria] FrameCounterMixin off: FancyMenu 3.10.0 is not a tested version (only 3.9.x)"), log.lineas());
        }
    }
}
