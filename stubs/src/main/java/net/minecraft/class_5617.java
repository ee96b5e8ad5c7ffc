// Stand-in for Minecraft's EntityRendererFactory, with the context renderers are made with.
package net.minecraft;

public interface class_5617 {
    final class class_5618 {
    }
}
