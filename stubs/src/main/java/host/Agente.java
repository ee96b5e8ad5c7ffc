// The stand-in host's java agent (Fabric Loader's part for mixins): boots the real Mixin library with MixinExtras,
// adds the mixin configs of every fabric.mod.json on the class path and applies them to classes as they load.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agente implements ClassFileTransformer {
    /** Packages never transformed: the JDK, the Mixin library, ASM and the host itself. */
    private static final String[] SIN_MIXINS = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "com/llamalad7/mixinextras/",
        "org/objectweb/asm/", "host/",
    };

    private final ServicioMixin servicio;
    private final IMixinTransformer transformador;

    private Agente(ServicioMixin servicio, IMixinTransformer transformador) {
        this.servicio = servicio;
        this.transformador = transformador;
    }

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : Cargador.leerDescriptores()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        ServicioMixin servicio = (ServicioMixin) MixinService.getService();
        servicio.configuraciones(Mixins.getConfigs());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformador = servicio.fabrica().createTransformer();
        MixinExtrasBootstrap.init();
        inst.addTransformer(new Agente(servicio, transformador));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null) {
            return null;
        }
        for (String prefix : SIN_MIXINS) {
            if (name.startsWith(prefix)) {
                return null;
            }
        }
        String clase = name.replace('/', '.');
        servicio.cargada(clase);
        try {
            return transformador.transformClassBytes(clase, clase, bytes);
        } catch (Throwable t) {
            // The JVM would swallow this and load the class unmixed: print it, and hand back a class file that
            // cannot load, so the load fails with a ClassFormatError that names the class.
            System.err.println("[host] mixins could not be applied to " + clase);
            t.printStackTrace();
            return new byte[8];
        }
    }
}
