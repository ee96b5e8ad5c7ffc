// Stand-in for Minecraft's IntegratedServerLoader: records each world asked for and, with no server to start,
// joins the client to a new empty world at once (through the stand-in server's connection when there is one).
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class class_7196 {
    public record Request(String name, class_1940 levelInfo, class_5285 options) {
    }

    /** Every world creation asked for in this run. */
    public static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();

    private final class_310 client;

    public class_7196(class_310 client) {
        this.client = client;
    }

    public void method_41895(String levelName, class_1940 levelInfo, class_5285 options,
            Function<class_5455, class_7723> dimensions, class_437 parent) {
        dimensions.apply(new class_5455());
        REQUESTS.add(new Request(levelName, levelInfo, options));
        // The integrated server greets the client as any server does.
        (client.method_1562() != null ? client.method_1562() : new class_634()).method_11120(new class_2678());
        client.method_1507(null);
    }
}
