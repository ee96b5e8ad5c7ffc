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

public class class_310 implements Executor {
    private static class_310 instance;

    public final File field_1697;
    public class_746 field_1724;
    public class_315 field_1690;
    public class_437 field_1755;
    public class_327 field_1772;
    public class_638 field_1687;
    public class_757 field_1773;
    public class_312 field_1729;

    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_3283 packs;
    private class_3300 resources = new class_3304(class_3264.field_14188, java.util.List.of());
    private class_4071 overlay;
    private class_634 connection;
    private boolean running = true;
    private final List<Consumer<class_3300>> reloaders = new ArrayList<>();

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        this.packs = new class_3283(new class_3279(method_1479()));
        this.field_1690 = new class_315();
        this.field_1772 = new class_327();
        this.field_1773 = new class_757();
        this.field_1729 = new class_312();
        instance = this;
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
     * the loading overlay, and the overlay is removed at the end.
     */
    public CompletableFuture<Void> method_1521() {
        method_18502(new class_425());
        resources = new class_3304(class_3264.field_14188, packs.method_29211());
        for (Consumer<class_3300> reloader : reloaders) {
            reloader.accept(resources);
        }
        method_18502(null);
        return CompletableFuture.completedFuture(null);
    }

    /** One client tick. */
    public void method_1574() {
    }

    /** One frame: the tasks handed to the client run, then a client tick when one is due. */
    public void method_1523(boolean tick) {
        method_5383();
        if (tick) {
            method_1574();
        }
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

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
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
}
