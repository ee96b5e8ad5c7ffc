package es.fentario.memoria.modelos;

import com.cobblemon.mod.common.client.render.models.blockbench.TexturedModel;

import es.fentario.memoria.SCMemoria;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;
import kotlin.io.FilesKt;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3298;

/**
 * Punto único para "modelos bajo demanda": los .geo de Cobblemon se guardan como
 * {@link LazyBone} y se bakean la primera vez que {@code getPoser} los pide.
 *
 * <p>Solo se difiere si el mixin de {@code getPoser} está aplicado. Se apaga con
 * {@code -Dsc.memoria.modelos=false} o con {@code modelos_bajo_demanda=false} en
 * {@code sc_memoria_cliente.properties}; el {@code -D} manda.
 */
public final class ModelosBajoDemanda {

    /** El hook no tiene nada que aportar y Cobblemon lo procesa como siempre. */
    public static final Object NOT_HANDLED = new Object();

    private static final String CONFIG_FILE = "sc_memoria_cliente.properties";
    private static final String KEY = "modelos_bajo_demanda";
    private static final String VRR = "com.cobblemon.mod.common.client.render.VaryingRenderableResolver";

    /**
     * Stays false until markGetPoserPatched runs, and deferral stays off until then.
     */
    private static volatile boolean getPoserPatched;
    /** Se decide una vez, en el primer uso. */
    private static volatile Boolean enabled;

    private static final AtomicBoolean CHECKED = new AtomicBoolean();
    private static final AtomicBoolean FAILED_LOGGED = new AtomicBoolean();
    private static final AtomicLong DEFERRED = new AtomicLong();
    private static final AtomicLong DEFERRED_BYTES = new AtomicLong();
    private static final AtomicLong BAKED = new AtomicLong();

    private ModelosBajoDemanda() {
    }

    /** Señala que el mixin de {@code getPoser} está aplicado; sin él no se difiere nada. */
    public static void markGetPoserPatched() {
        getPoserPatched = true;
    }

    /** Si los modelos bajo demanda están activos. */
    public static boolean enabled() {
        // Not locked. Two first callers may both run readSwitch, and each may write the file if
        // the key is missing.
        Boolean e = enabled;
        if (e == null) {
            e = readSwitch();
            enabled = e;
        }
        return e;
    }

    /**
     * Un {@code Pair<class_2960, Bone>} con un {@link LazyBone}, o {@link #NOT_HANDLED}
     * para que Cobblemon cargue el modelo como siempre. Un fallo solo afecta a ese modelo.
     */
    public static Object defer(class_2960 identifier, class_3298 resource) {
        // enabled() is checked first, so with the switch off ready() never loads the resolver
        // class or logs its warning.
        if (!enabled() || !ready()) {
            return NOT_HANDLED;
        }
        try {
            byte[] json;
            try (InputStream in = resource.method_14482()) {
                json = in.readAllBytes();
            }
            String text = new String(json, StandardCharsets.UTF_8);

            // Si no se parsea, que lo cargue Cobblemon.
            TexturedModel model = TexturedModel.Companion.from(text);
            if (model == null) {
                return NOT_HANDLED;
            }
            // Se comprueba que el esqueleto se crea, pero solo se guarda el JSON.
            model.create();

            // The namespace is kept and the path reduced to the file name minus its last
            // extension. For example, ".../bar.geo.json" becomes "bar.geo".
            class_2960 id = class_2960.method_60655(identifier.method_12836(),
                    FilesKt.getNameWithoutExtension(new File(identifier.method_12832())));

            LazyBone lazy = new LazyBone(id, json);
            long n = DEFERRED.incrementAndGet();
            DEFERRED_BYTES.addAndGet(json.length);
            // One log line when the first model is deferred, then one every 2000. MB here means
            // 1,000,000 bytes.
            if (n == 1) {
                SCMemoria.LOG.info("[SC Memoria] Models on demand: active (Cobblemon .geo models are baked the first time they are shown)");
            }
            if (n % 2000 == 0) {
                SCMemoria.LOG.info("[SC Memoria] Models on demand: {} models waiting ({} MB of JSON)",
                        n, DEFERRED_BYTES.get() / 1_000_000);
            }
            return new Pair<>(id, lazy);
        } catch (Throwable t) {
            // Un modelo que falla no para la carga; se avisa una sola vez.
            if (FAILED_LOGGED.compareAndSet(false, true)) {
                SCMemoria.LOG.warn("[SC Memoria] Models on demand: {} loaded the normal way ({})",
                        identifier, t.toString());
            }
            return NOT_HANDLED;
        }
    }

    static void baked(class_2960 id) {
        long n = BAKED.incrementAndGet();
        // Logs the first bake and every 100th after it.
        if (n == 1 || n % 100 == 0) {
            SCMemoria.LOG.info("[SC Memoria] Models on demand: {} of {} baked so far (last {})",
                    n, DEFERRED.get(), id);
        }
    }

    /**
     * Carga una vez {@code VaryingRenderableResolver}, para que se aplique su mixin, y
     * comprueba que el de {@code getPoser} está; si no, lo avisa y no se difiere nada.
     */
    private static boolean ready() {
        if (getPoserPatched) {
            return true;
        }
        // Only the first caller tries loading the class. If that does not set the flag, deferral
        // stays off for the session and the check is never repeated.
        if (CHECKED.compareAndSet(false, true)) {
            try {
                Class.forName(VRR, true, ModelosBajoDemanda.class.getClassLoader());
            } catch (Throwable ignored) {
            }
            if (!getPoserPatched) {
                SCMemoria.LOG.warn("[SC Memoria] Models on demand: off, the getPoser hook is not in place");
            }
        }
        return getPoserPatched;
    }

    /**
     * Manda {@code -Dsc.memoria.modelos}; si no está, la clave del .properties, que se
     * escribe con {@code true} si falta. Por defecto activo.
     */
    private static boolean readSwitch() {
        String prop = System.getProperty("sc.memoria.modelos");
        if (prop != null) {
            // Any value other than "false" (case-insensitive, trimmed) turns it on.
            return !"false".equalsIgnoreCase(prop.trim());
        }
        try {
            Path file = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
            Properties p = new Properties();
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    p.load(r);
                }
            }
            if (p.getProperty(KEY) == null) {
                p.setProperty(KEY, "true");
                // store rewrites the whole file from the loaded properties plus the new key.
                try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                    p.store(w, "SC Memoria Cliente. " + KEY
                            + "=false bakes every Cobblemon model at load, as Cobblemon does by itself");
                }
            }
            return !"false".equalsIgnoreCase(p.getProperty(KEY, "true").trim());
        } catch (IOException | RuntimeException e) {
            // Any read or write error leaves the feature on, the same as the default.
            return true;
        }
    }
}
