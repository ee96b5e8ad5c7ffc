/*
 * Decides, while Mixin loads the config, whether each mixin may be applied. It picks a check by
 * the suffix of the mixin class name. Most checks need the target mod to be installed with a
 * tested version prefix, and the target class's bytecode, read through Mixin's bytecode provider,
 * to contain the exact fields or methods the mixin rewrites. Any exception inside a check answers
 * false. MoLang failures go through SCMemoria.disabled, which also switches off runtime
 * deduplication; the other failures only log. postApply tells ModelosBajoDemanda once the resolver
 * mixin has been applied.
 */
package es.fentario.memoria;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

/**
 * Only turns each optimization on when the targeted mod ships the code it rewrites.
 * Anything unrecognized leaves the mods completely untouched.
 */
public final class MemoriaMixinPlugin implements IMixinConfigPlugin {

    // --- MoLang ---------------------------------------------------------------

    static final String TARGET = "com.bedrockk.molang.parser.MoLangParser";
    /**
     * Name and descriptor of the field hasExpectedShape requires on MoLangParser; a static field
     * with this name does not count, only an instance field.
     */
    static final String FIELD = "originalString";
    static final String FIELD_DESC = "Ljava/lang/String;";
    /**
     * The constructor with this exact descriptor must exist as well as the field, or the MoLang
     * mixin stays off.
     */
    static final String CTOR_DESC = "(Lcom/bedrockk/molang/parser/tokenizer/TokenIterator;Ljava/lang/String;)V";

    // --- FancyMenu ------------------------------------------------------------

    static final String FANCYMENU_TESTED = "3.9.";

    /**
     * These descriptors are compared with String.equals against FancyMenu's methods, so any change
     * in a parameter or return type makes the check fail and keeps that mixin off.
     */
    static final String CLIENT_TICK_DESC =
            "(Lde/keksuccino/fancymenu/events/ticking/ClientTickEvent$Post;)V";
    static final String OVERLAY_INIT_DESC =
            "(Lde/keksuccino/fancymenu/events/screen/InitOrResizeScreenCompletedEvent;)V";
    static final String JOIN_DESC = "(Ljava/util/List;)Ljava/lang/String;";
    static final String DESERIALIZE_DESC = "(Ljava/lang/String;)Lde/keksuccino/fancymenu/util/properties/PropertyContainerSet;";

    // --- Cobblemon (models on demand) -----------------------------------------

    static final String VMR = "com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository";
    /**
     * Only for the VRR target is a getPoser method returning a type ending in PosableModel
     * required; GEO_FACTORY must be a static method of VMR whose descriptor ends in a kotlin Pair
     * return.
     */
    static final String VRR = "com.cobblemon.mod.common.client.render.VaryingRenderableResolver";
    static final String GEO_FACTORY = "MODEL_FACTORIES$lambda$0$0";

    // --- MoreCulling ----------------------------------------------------------

    static final String MORECULLING_TESTED = "1.0.";

    @Override
    public void onLoad(String mixinPackage) {}

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    /**
     * Names are tested in order by suffix, and any name not matched above the last line falls
     * through to the FancyMenu check. A new mixin added to the config without its own branch here
     * is therefore gated on FancyMenu being installed.
     */
    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        if (mixinClassName.endsWith(".MoLangParserMixin")) {
            return shouldApplyMoLang(targetClassName);
        }
        if (mixinClassName.endsWith(".VaryingModelRepositoryMixin")
                || mixinClassName.endsWith(".VaryingRenderableResolverMixin")) {
            return shouldApplyModels(targetClassName);
        }
        // Zip-index and font mixins depend on no other mod, so they are always applied and only
        // logged.
        if (mixinClassName.endsWith(".ZipPackIndexMixin")) {
            SCMemoria.LOG.info("[SC Memoria] ZipPackIndexMixin active (resource-pack zips listed through an index)");
            return true;
        }
        if (mixinClassName.endsWith(".MoreCullingShapeMixin")) {
            return shouldApplyMoreCulling();
        }
        if (mixinClassName.endsWith(".FontSetMixin") || mixinClassName.endsWith(".FontManagerMixin")) {
            SCMemoria.LOG.info("[SC Memoria] {} active (font glyph maps in one pass, no-op glyph scan skipped)",
                    mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1));
            return true;
        }
        return shouldApplyFancyMenu(targetClassName, mixinClassName);
    }

    /**
     * MoreCulling is gated on presence and version prefix only, with no bytecode check: "1.0.6"
     * passes, "1.1.0" or "10.0" does not.
     */
    private boolean shouldApplyMoreCulling() {
        try {
            var mc = FabricLoader.getInstance().getModContainer("moreculling");
            if (mc.isEmpty()) {
                return false;
            }
            String version = mc.get().getMetadata().getVersion().getFriendlyString();
            if (!version.startsWith(MORECULLING_TESTED)) {
                SCMemoria.LOG.warn("[SC Memoria] MoreCullingShapeMixin off: MoreCulling {} is not a tested version (only 1.0.x)", version);
                return false;
            }
            SCMemoria.LOG.info("[SC Memoria] MoreCullingShapeMixin active (MoreCulling {})", version);
            return true;
        } catch (Throwable t) {
            SCMemoria.LOG.warn("[SC Memoria] MoreCullingShapeMixin off: check failed: {}", t.toString());
            return false;
        }
    }

    private boolean shouldApplyModels(String targetClassName) {
        try {
            // A config switch-off only logs, and only for the VMR target; it does not return here,
            // so the result still comes from the version and shape checks below.
            if (!es.fentario.memoria.modelos.ModelosBajoDemanda.enabled()
                    && VMR.equals(targetClassName)) {
                SCMemoria.LOG.info("[SC Memoria] Models on demand: switched off in config");
            }
            var mc = FabricLoader.getInstance().getModContainer("cobblemon");
            if (mc.isEmpty()) {
                return false;
            }
            String version = mc.get().getMetadata().getVersion().getFriendlyString();
            if (!version.startsWith("1.8.")) {
                SCMemoria.LOG.warn("[SC Memoria] Models on demand: off, Cobblemon {} is not a tested version (only 1.8.x)", version);
                return false;
            }
            // A null node leaves found false, which turns the mixin off.
            org.objectweb.asm.tree.ClassNode node =
                    org.spongepowered.asm.service.MixinService.getService().getBytecodeProvider().getClassNode(targetClassName, false);
            boolean found = false;
            if (node != null) {
                for (org.objectweb.asm.tree.MethodNode m : node.methods) {
                    // Each condition first tests its own target name, so a VRR method cannot
                    // satisfy the VMR check or the other way round; the loop keeps scanning after
                    // a match.
                    if (VMR.equals(targetClassName) && GEO_FACTORY.equals(m.name)
                            && m.desc.endsWith(")Lkotlin/Pair;")
                            && (m.access & org.objectweb.asm.Opcodes.ACC_STATIC) != 0) {
                        found = true;
                    }
                    if (VRR.equals(targetClassName) && "getPoser".equals(m.name)
                            && m.desc.endsWith("PosableModel;")) {
                        found = true;
                    }
                }
            }
            if (!found) {
                SCMemoria.LOG.warn("[SC Memoria] Models on demand: off, {} does not look like Cobblemon 1.8.2", targetClassName);
            }
            return found;
        } catch (Throwable t) {
            SCMemoria.LOG.warn("[SC Memoria] Models on demand: off, check failed: {}", t.toString());
            return false;
        }
    }

    /**
     * Runs the version gate first, then maps the mixin's simple name to the one method it needs,
     * then scans the target's bytecode for an exact name and descriptor match.
     */
    private boolean shouldApplyFancyMenu(String targetClassName, String mixinClassName) {
        String name = mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1);
        try {
            var mc = FabricLoader.getInstance().getModContainer("fancymenu");
            if (mc.isEmpty()) {
                return false; // FancyMenu isn't installed: nothing to do, and nothing to warn about
            }
            String version = mc.get().getMetadata().getVersion().getFriendlyString();
            if (!version.startsWith(FANCYMENU_TESTED)) {
                SCMemoria.LOG.warn("[SC Memoria] {} off: FancyMenu {} is not a tested version (only 3.9.x)", name, version);
                return false;
            }
            // FrameCounterMixin is gated on the FancyMenu version alone.
            if (name.equals("FrameCounterMixin")) {
                return true;
            }
            String method;
            String desc;
            if (name.equals("FancyElementMixin")) {
                method = "loadingRequirementsMet";
                desc = "()Z";
            } else if (name.equals("FancyOverlayMixin")) {
                method = "onInitScreenPost";
                desc = OVERLAY_INIT_DESC;
            } else if (name.equals("FancyParserMixin")) {
                method = "buildFancyStringFromList";
                desc = JOIN_DESC;
            } else {
                method = "onClientTick";
                desc = CLIENT_TICK_DESC;
            }
            org.objectweb.asm.tree.ClassNode node =
                    org.spongepowered.asm.service.MixinService.getService().getBytecodeProvider().getClassNode(targetClassName, false);
            boolean found = false;
            if (node != null) {
                for (org.objectweb.asm.tree.MethodNode m : node.methods) {
                    if (method.equals(m.name) && desc.equals(m.desc)) {
                        found = true;
                    }
                }
            }
            // FancyParserMixin needs a second method too. node is non-null here because found can
            // only be true after node was scanned. method and desc are replaced so that the
            // warning below names the method that is actually missing.
            if (found && name.equals("FancyParserMixin")
                    && !hasMethod(node, "deserializeSetFromFancyString", DESERIALIZE_DESC)) {
                method = "deserializeSetFromFancyString";
                desc = DESERIALIZE_DESC;
                found = false;
            }
            if (!found) {
                SCMemoria.LOG.warn("[SC Memoria] {} off: {}.{}{} not found in FancyMenu {}",
                        name, targetClassName, method, desc, version);
                return false;
            }
            SCMemoria.LOG.info("[SC Memoria] {} active (FancyMenu {})", name, version);
            return true;
        } catch (Throwable t) {
            SCMemoria.LOG.warn("[SC Memoria] {} off: check failed: {}", name, t.toString());
            return false;
        }
    }

    /**
     * Linear scan returning on the first exact match; node must not be null.
     */
    private static boolean hasMethod(org.objectweb.asm.tree.ClassNode node, String name, String desc) {
        for (org.objectweb.asm.tree.MethodNode m : node.methods) {
            if (name.equals(m.name) && desc.equals(m.desc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The MoLang checks report through SCMemoria.disabled instead of a plain warning. A failure
     * therefore also leaves SCMemoria.dedupe returning its input unchanged, and only the first
     * reason ever given is logged.
     */
    private boolean shouldApplyMoLang(String targetClassName) {
        try {
            var mc = FabricLoader.getInstance().getModContainer("cobblemon");
            if (mc.isEmpty()) {
                SCMemoria.disabled("Cobblemon is not installed");
                return false;
            }
            String version = mc.get().getMetadata().getVersion().getFriendlyString();
            if (!version.startsWith("1.8.")) {
                SCMemoria.disabled("Cobblemon " + version + " is not a tested version (only 1.8.x)");
                return false;
            }
            // The mixin is accepted only for the parser class itself.
            if (!TARGET.equals(targetClassName)) {
                SCMemoria.disabled("unexpected target " + targetClassName);
                return false;
            }
            ClassNode node = MixinService.getService().getBytecodeProvider().getClassNode(TARGET, false);
            if (!hasExpectedShape(node)) {
                SCMemoria.disabled("MoLangParser does not have the expected structure in Cobblemon " + version);
                return false;
            }
            SCMemoria.LOG.info("[SC Memoria] Active: deduplicating MoLang source strings (Cobblemon {})", version);
            return true;
        } catch (Throwable t) {
            // Any failure during the check switches deduplication off.
            SCMemoria.disabled("check failed: " + t);
            return false;
        }
    }

    /**
     * Both the instance field and the constructor must be present; a null node, meaning the class
     * could not be read, fails.
     */
    private static boolean hasExpectedShape(ClassNode node) {
        if (node == null) {
            return false;
        }
        boolean field = false;
        for (FieldNode f : node.fields) {
            if (FIELD.equals(f.name) && FIELD_DESC.equals(f.desc)
                    && (f.access & Opcodes.ACC_STATIC) == 0) {
                field = true;
            }
        }
        boolean ctor = false;
        for (MethodNode m : node.methods) {
            if ("<init>".equals(m.name) && CTOR_DESC.equals(m.desc)) {
                ctor = true;
            }
        }
        return field && ctor;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    /**
     * This runs after a mixin has been applied to its target, so the mark is set only when
     * getPoser really was patched.
     */
    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        if (mixinClassName.endsWith(".VaryingRenderableResolverMixin")) {
            // Records that getPoser has been patched.
            es.fentario.memoria.modelos.ModelosBajoDemanda.markGetPoserPatched();
        }
    }
}
