package es.fentario.menus.hud;

import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Indica si está activa la interfaz holográfica: lo marca el recurso
 * {@code sc_menus:holograma/mira.txt}.
 */
public final class MiraHolo {

    private MiraHolo() {}

    // Se consulta al recurso como mucho una vez por segundo, para no
    // martillear el gestor de recursos en el render.
    private static final class_2960 MARCA =
            class_2960.method_60655("sc_menus", "holograma/mira.txt");
    public static boolean dentro;
    private static boolean activa;
    private static long revisado;

    public static boolean activa() {
        long ahora = System.nanoTime();
        // Comparing a difference of nanoTime values stays correct across wraparound. The result is
        // cached, so a resource pack change shows up to 1 s late.
        if (ahora - revisado > 1_000_000_000L) {
            revisado = ahora;
            try {
                // Only the resource's presence counts; its content is never read.
                activa = class_310.method_1551().method_1478().method_14486(MARCA).isPresent();
            } catch (RuntimeException e) {
                activa = false; // recursos sin cargar: se da por clásica
            }
        }
        return activa;
    }
}
