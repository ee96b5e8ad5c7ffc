package es.fentario.avisos;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/**
 * The stand-in game of one test JVM: a local report server, a game folder, the client, the log as it was written,
 * and the mod started through the loader's client entrypoints.
 */
final class Anfitrion {
    /** Query strings that reached the report server, in order, and their User-Agent headers. */
    static final List<String> CONSULTAS = new CopyOnWriteArrayList<>();
    static final List<String> AGENTES = new CopyOnWriteArrayList<>();
    /** Every log line of INFO and above, as "LEVEL message". */
    static final List<String> LOG = new CopyOnWriteArrayList<>();
    static volatile int respuesta = 200;
    static volatile long demoraMs;

    static Path carpeta;
    static class_310 mc;

    private Anfitrion() {
    }

    /** Report server, game folder and log capture, without starting the mod. */
    static class_310 preparar() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/launcher/informe.txt", ex -> {
            CONSULTAS.add(ex.getRequestURI().getRawQuery());
            AGENTES.add(ex.getRequestHeaders().getFirst("User-Agent"));
            try {
                Thread.sleep(demoraMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(respuesta, -1);
            ex.close();
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "report server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty("sc.avisos.prueba", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        carpeta = Files.createTempDirectory("sc-avisos");
        Files.createDirectories(carpeta.resolve("config"));
        Files.createDirectories(carpeta.resolve("resourcepacks"));
        System.setProperty("host.carpeta", carpeta.toString());

        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        AbstractAppender captura = new AbstractAppender("prueba", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent e) {
                LOG.add(e.getLevel() + " " + e.getMessage().getFormattedMessage());
            }
        };
        captura.start();
        ctx.getConfiguration().addAppender(captura);
        ctx.getConfiguration().getRootLogger().addAppender(captura, Level.INFO, null);
        ctx.updateLoggers();
        mc = new class_310(carpeta.toFile());
        return mc;
    }

    /** As the game starts its mods: every client entrypoint on the class path. */
    static class_310 arrancar() throws IOException {
        preparar();
        for (ClientModInitializer m : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            m.onInitializeClient();
        }
        return mc;
    }

    /** A folder resource pack in resourcepacks/, with the given files; the packs are listed again. */
    static void pack(String nombre, String... ficheros) throws IOException {
        Path p = carpeta.resolve("resourcepacks").resolve(nombre);
        Files.createDirectories(p);
        Files.writeString(p.resolve("pack.mcmeta"), "{\"pack\":{\"pack_format\":34,\"description\":\"" + nombre + "\"}}");
        for (String f : ficheros) {
            Files.createDirectories(p.resolve(f).getParent());
            Files.writeString(p.resolve(f), "{}");
        }
        mc.method_1520().method_14445();
    }

    /** Waits for the background thread twice (its tasks queue more), then runs the client thread's queue. */
    static void esperarFondo() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            CountDownLatch hecho = new CountDownLatch(1);
            Envio.enSegundoPlano(hecho::countDown);
            assertTrue(hecho.await(10, TimeUnit.SECONDS));
        }
        mc.method_5383();
    }

    /** The first query of the code that reached the server, waiting up to 10 s for it. */
    static String consulta(String codigo) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (String q : CONSULTAS) {
                if (q.startsWith("c=" + codigo + "&")) {
                    return q;
                }
            }
            Thread.sleep(20);
        }
        return fail("no " + codigo + " report arrived; got " + CONSULTAS);
    }

    static long cuantas(String codigo) {
        return CONSULTAS.stream().filter(q -> q.startsWith("c=" + codigo + "&")).count();
    }
}
