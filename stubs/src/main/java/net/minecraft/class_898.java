// Stand-in for Minecraft's EntityRenderDispatcher: one renderer draws every entity.
package net.minecraft;

public class class_898 {
    private final class_897<class_1297> renderer = new class_897<>();

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        return (class_897<? super T>) (class_897<?>) renderer;
    }
}
