// Stand-in for Minecraft's MinecraftClient: the client singleton, its subsystems, screens, ticks and resource reloads.
package net.minecraft;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_310 implements Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    private static class_310 instance;

    public final File field_1697;
    public class_746 field_1724;
    public class_315 field_1690;
    public class_437 field_1755;
    public class_327 field_1772;
    public class_638 field_1687;
    public class_757 field_1773;
    public class_312 field_1729;
    public class_1297 field_1719;
    /** Whether the game is paused. */
    public boolean paused;
    public class_329 field_1705;
    public class_320 field_1726 = new class_320("Player");

    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_3283 packs;
    private class_3300 resources = new class_3304(class_3264.field_14188, java.util.List.of());
    private class_4071 overlay;
    private class_634 connection;
    private boolean running = true;
    private final List<Consumer<class_3300>> reloaders = new ArrayList<>();
    private final class_776 blockRenderManager = new class_776();
    private final class_276 framebuffer = new class_276(854, 480);
    private final class_1092 bakedModelManager;
    private final class_898 entityRenderDispatcher;
    private final class_1041 window = new class_1041(854, 480, 2);
    private final class_8658 guiAtlas = new class_8658();
    private final class_340 debugHud = new class_340();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_1144 soundManager = new class_1144();
    private final class_1076 languageManager = new class_1076();
    private final class_374 toasts = new class_374(this);

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        this.packs = new class_3283(new class_3279(method_1479()));
        this.field_1690 = new class_315();
        this.field_1772 = new class_327();
        this.field_1773 = new class_757();
        this.field_1729 = new class_312();
        this.field_1705 = new class_329(this);
        addReloader(guiAtlas::load);
        this.bakedModelManager = new class_1092(this);
        this.entityRenderDispatcher = new class_898(this);
        instance = this;
        // Cobblemon's model repository reloads with the client's resources.
        addReloader(com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository.INSTANCE::reload);
    }

    public static class_310 method_1551() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (tasks) {
            if (Thread.currentThread() == thread && tasks.isEmpty()) {
                task.run();
                return;
            }
            tasks.add(task);
        }
    }

    /** Runs the tasks handed to {@link #execute} from other threads. */
    public void method_5383() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                task = tasks.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    public class_3283 method_1520() {
        return packs;
    }

    public class_3300 method_1478() {
        return resources;
    }

    public Path method_1479() {
        return field_1697.toPath().resolve("resourcepacks");
    }

    /** Adds a subsystem that reloads from the new resource manager on each resource reload, in order. */
    public void addReloader(Consumer<class_3300> reloader) {
        reloaders.add(reloader);
    }

    /**
     * Reloads resources: the enabled packs become the new resource manager, each subsystem reloads from it under
     * the loading overlay, and the overlay is removed at the end. A failure with packs enabled is handed to
     * {@link #method_31186}.
     */
    public CompletableFuture<Void> method_1521() {
        method_18502(new class_425());
        try {
            resources = new class_3304(class_3264.field_14188, packs.method_29211());
            for (Consumer<class_3300> reloader : reloaders) {
                reloader.accept(resources);
            }
        } catch (RuntimeException e) {
            if (packs.method_29210().isEmpty()) {
                throw e;
            }
            method_31186(e, null, null);
            return CompletableFuture.completedFuture(null);
        }
        method_18502(null);
        return CompletableFuture.completedFuture(null);
    }

    public class_1092 method_1554() {
        return bakedModelManager;
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_7196 method_41735() {
        return new class_7196(this);
    }

    public boolean method_1493() {
        return paused;
    }

    public class_1297 method_1560() {
        return field_1719;
    }

    /** One client tick: the world ticks, then the end-of-tick listeners run. */
    public void method_1574() {
        if (field_1687 != null) {
            field_1687.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A resource reload failed: every selected pack is switched off and the resources reload without them. */
    private void method_31186(Throwable error, class_2561 packName, class_8764 cookie) {
        LOGGER.info("Caught error loading resourcepacks, removing all selected resourcepacks", error);
        packs.method_14447(List.of());
        method_1521();
    }

    /** One frame: the tasks handed to the client run, a client tick when one is due, then the frame is drawn. */
    public void method_1523(boolean tick) {
        method_5383();
        if (tick) {
            method_1574();
        }
        field_1773.method_3192(ignoreFreeze -> 0.0F, tick);
    }

    public class_4071 method_18506() {
        return overlay;
    }

    public void method_18502(class_4071 overlay) {
        this.overlay = overlay;
    }

    public class_634 method_1562() {
        return connection;
    }

    /** Joins a server through the given connection (the join listeners run), or leaves it with null. */
    public void setConnection(class_634 connection) {
        this.connection = connection;
        if (connection != null) {
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, this);
        }
    }

    public class_374 method_1566() {
        return toasts;
    }

    public class_320 method_1548() {
        return field_1726;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_8658 method_52699() {
        return guiAtlas;
    }

    public class_340 method_53526() {
        return debugHud;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1076 method_1526() {
        return languageManager;
    }

    /** Opens a screen (null closes it), built for the window's scaled size. */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public void method_1592() {
        running = false;
    }

    public boolean method_1568() {
        return running;
    }

    public static void method_1565(class_310 client, File runDirectory, class_128 crashReport) {
        System.err.println("---- Minecraft Crash Report ----");
        crashReport.method_564().printStackTrace();
    }

    /** Stand-in for the game-load cookie handed along with a reload. */
    public static final class class_8764 {
    }
}
