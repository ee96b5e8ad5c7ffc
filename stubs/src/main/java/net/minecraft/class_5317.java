// Stand-in for Minecraft's WorldPresets.
package net.minecraft;

public final class class_5317 {
    private class_5317() {
    }

    public static class_7723 method_41598(class_5455 registries) {
        // Ignores the registries, which Minecraft reads, and holds no dimensions.
        return new class_7723();
    }
}
