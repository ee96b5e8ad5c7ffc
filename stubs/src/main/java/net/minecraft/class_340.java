// Stand-in for Minecraft's DebugHud (F3).
package net.minecraft;

public class class_340 {
    private boolean shown;

    public boolean method_53536() {
        return shown;
    }

    public void method_53539() {
        shown = !shown;
    }
}
