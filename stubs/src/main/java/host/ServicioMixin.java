// The stand-in host's Mixin service (Fabric Loader plays this part in the game): classes and their untransformed
// bytes from the class path, the classes loaded so far, the mixins applied, and loggers that print at the level asked.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.service.mojang.LoggerAdapterLog4j2;

public class ServicioMixin extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IClassTracker, IMixinAuditTrail {
    private final Set<String> cargadas = ConcurrentHashMap.newKeySet();
    private final Map<String, Set<String>> aplicados = new ConcurrentHashMap<>();
    private IMixinTransformerFactory fabrica;
    private List<Config> configuraciones = List.of();

    /** The transformer factory that Mixin offered, once it has. */
    IMixinTransformerFactory fabrica() {
        return fabrica;
    }

    /** Notes a class as loaded (the agent sees every class that loads). */
    void cargada(String name) {
        cargadas.add(name);
    }

    /** The mixin configs of the mods, as the agent added them. */
    public List<Config> configuraciones() {
        return configuraciones;
    }

    void configuraciones(Collection<Config> configs) {
        configuraciones = List.copyOf(configs);
    }

    /** Each class mixed so far, with the mixins applied to it, each named {@code <config>:<name as listed>}. */
    public Map<String, Set<String>> aplicados() {
        return aplicados;
    }

    @Override
    public String getName() {
        return "SC stand-in host";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) {
            fabrica = f;
        }
        super.offer(internal);
    }

    @Override
    public CompatibilityLevel getMaxCompatibilityLevel() {
        return CompatibilityLevel.JAVA_17;
    }

    @Override
    protected ILogger createLogger(String name) {
        return new LoggerAdapterLog4j2(name);
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return this;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return this;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of("org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault");
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    // IClassProvider

    @Override
    public URL[] getClassPath() {
        String[] paths = System.getProperty("java.class.path").split(java.io.File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) {
            try {
                urls[i] = Path.of(paths[i]).toUri().toURL();
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(paths[i], e);
            }
        }
        return urls;
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        // Classes come from the system class loader, where Fabric Loader resolves them through its
        // own game class loader.
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    // IClassBytecodeProvider: the class file as it is on the class path, never transformed.

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        // The runTransformers flag is ignored, so even a request for transformed bytes gets the
        // class file as read from the class path.
        String file = name.replace('.', '/') + ".class";
        try (InputStream in = ClassLoader.getSystemResourceAsStream(file)) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    // IClassTracker

    @Override
    public void registerInvalidClass(String name) {
    }

    @Override
    public boolean isClassLoaded(String name) {
        // Only names reported through cargada count, whereas Fabric Loader asks its class loader,
        // so a class the agent never saw reads as not loaded.
        return cargadas.contains(name);
    }

    @Override
    public String getClassRestrictions(String name) {
        return "";
    }

    // IMixinAuditTrail

    @Override
    public void onApply(String className, String mixinName) {
        // Mixin names a mixin "<config>:<name as listed>", then the mod it comes from.
        aplicados.computeIfAbsent(className, c -> ConcurrentHashMap.newKeySet()).add(mixinName.split(" ", 2)[0]);
    }

    @Override
    public void onPostProcess(String className) {
    }

    @Override
    public void onGenerate(String className, String generatorName) {
    }
}
