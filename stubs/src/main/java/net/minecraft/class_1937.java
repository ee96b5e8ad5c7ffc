// Stand-in for Minecraft's World: its side, time and scoreboard.
package net.minecraft;

public abstract class class_1937 {
    private final boolean client;
    private final class_269 scoreboard = new class_269();
    protected long time;

    protected class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public long method_8510() {
        return time;
    }

    public class_269 method_8428() {
        return scoreboard;
    }
}
