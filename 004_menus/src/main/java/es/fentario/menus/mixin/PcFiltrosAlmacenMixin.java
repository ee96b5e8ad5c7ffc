/*
 * Lets the player mark Pokémon in the PC storage grid while PcFiltros.marcando is on and a custom
 * layout is loaded. A click on a box slot is cancelled and toggles the Pokémon's UUID through
 * PcFiltros.alterna, with a sound for success or refusal. After each render of the storage widget,
 * every marked slot gets a frame and a small badge, red for Pokémon that PcFiltros.protegido
 * reports and gold for the rest. Both paths reach the slot's Pokémon by reflection and ignore any
 * failure.
 */
package es.fentario.menus.mixin;

import es.fentario.menus.CamposPc;
import es.fentario.menus.PcAMedida;
import es.fentario.menus.PcFiltros;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Marca Pokémon del almacén para vender mientras está activo el modo de marcado del PC a medida. */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.client.gui.pc.StorageWidget", remap = false)
public abstract class PcFiltrosAlmacenMixin {

    /** Texturas por escala: x2, x3 y x4. */
    @Unique private static final class_2960[] MARCA_ORO = sc$juego("pc_marca_oro");
    /**
     * Each array holds the x2, x3 and x4 variant and is chosen from by PcAMedida.porEscala.
     */
    @Unique private static final class_2960[] MARCA_ROJO = sc$juego("pc_marca_rojo");
    @Unique private static final class_2960[] INSIGNIA_ORO = sc$juego("pc_insignia_oro");
    @Unique private static final class_2960[] INSIGNIA_ROJO = sc$juego("pc_insignia_rojo");

    /**
     * Builds the three scale variants of one texture name in the sc_menus namespace.
     */
    @Unique private static class_2960[] sc$juego(String n) {
        return new class_2960[] {
                class_2960.method_60655("sc_menus", n + "_x2"),
                class_2960.method_60655("sc_menus", n + "_x3"),
                class_2960.method_60655("sc_menus", n + "_x4")};
    }

    @Inject(method = "onStorageSlotClicked(Lnet/minecraft/class_4185;)V", require = 0,
            at = @At("HEAD"), cancellable = true)
    private void sc$marca(class_4185 boton, CallbackInfo ci) {
        // Solo en modo marcado con el PC a medida; si no, el clic sigue su curso normal.
        if (!PcFiltros.marcando || PcAMedida.actual == null) return;
        // In marking mode every slot click is cancelled, including clicks that then prove not to
        // be on a box slot.
        ci.cancel();
        if (!boton.getClass().getName().endsWith(".BoxStorageSlot")) return;
        try {
            Object pk = boton.getClass().getMethod("getPokemon").invoke(boton);
            if (pk == null) return;
            java.util.UUID id = (java.util.UUID) pk.getClass().getMethod("getUuid").invoke(pk);
            // A true result plays field_15015 at pitch 0.6; false plays field_15008 at pitch 1 and
            // shows the limit message on the action bar if a player exists.
            boolean ok = PcFiltros.alterna(id);
            class_310.method_1551().method_1483().method_4873(
                    class_1109.method_4757(ok ? class_3417.field_15015.comp_349() : class_3417.field_15008, 1f, ok ? 0.6f : 1f));
            if (!ok && class_310.method_1551().field_1724 != null)
                class_310.method_1551().field_1724.method_7353(
                        class_2561.method_43470("§cPuedes vender hasta 30 Pokémon de una vez."), true);
        } catch (ReflectiveOperationException | RuntimeException ignorado) {}
    }

    /** Resalta los Pokémon marcados; los protegidos en rojo. */
    @Inject(method = "method_48579(Lnet/minecraft/class_332;IIF)V", require = 0, at = @At("TAIL"))
    private void sc$marcados(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Nothing is drawn outside marking mode or when no UUID is marked.
        if (!PcFiltros.marcando || PcAMedida.actual == null || PcFiltros.marcados.isEmpty()) return;
        if (!(CamposPc.lee(this, "boxSlots") instanceof java.util.List<?> slots)) return;
        g.method_51448().method_22903();
        // Raised to depth 400 so the frames are drawn over the slot contents; the matching pop is
        // in finally.
        g.method_51448().method_46416(0f, 0f, 400f);
        try {
            for (Object o : slots) {
                if (!(o instanceof net.minecraft.class_339 w)) continue;
                Object pk = o.getClass().getMethod("getPokemon").invoke(o); if (pk == null) continue;
                if (!PcFiltros.marcados.contains((java.util.UUID) pk.getClass().getMethod("getUuid").invoke(pk))) continue;
                boolean prot = PcFiltros.protegido(pk);
                // A null texture from porEscala falls back to an outline of the slot in the red or
                // gold colour.
                class_2960 marca = PcAMedida.porEscala(prot ? MARCA_ROJO : MARCA_ORO);
                class_2960 insignia = PcAMedida.porEscala(prot ? INSIGNIA_ROJO : INSIGNIA_ORO);
                // The frame is drawn at 29 by 29 from 2 pixels above and left of the slot, so it
                // overhangs the slot edges.
                if (marca != null) g.method_52706(marca, w.method_46426() - 2, w.method_46427() - 2, 29, 29);
                else g.method_49601(w.method_46426(), w.method_46427(), w.method_25368(), w.method_25364(),
                        prot ? 0xFFE8475C : 0xFFF5C842);
                // Insignia pequeña en la parte baja izquierda de la casilla.
                if (insignia != null) g.method_52706(insignia, w.method_46426() + 2, w.method_46427() + 16, 7, 7);
            }
        } catch (ReflectiveOperationException | RuntimeException ignorado) {
        } finally { g.method_51448().method_22909(); }
    }
}
