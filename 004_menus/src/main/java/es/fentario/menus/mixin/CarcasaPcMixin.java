package es.fentario.menus.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import es.fentario.menus.Lienzos;
import es.fentario.menus.PcAMedida;

import java.lang.reflect.Field;

import net.minecraft.class_1047;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * "Pantalla PC": si hay textura de carcasa, se pinta sobre el fondo del PC de
 * Cobblemon y se bajan algunas de sus piezas para que encajen en ella.
 *
 * <ul>
 *   <li>CON carcasa del PC (lienzo propio o textura): se pinta la carcasa
 *       entera y se baja la columna izquierda y los botones de abajo.</li>
 *   <li>Con la carcasa genérica: se pinta el marco, la cabecera y la
 *       rejilla.</li>
 *   <li>SIN carcasa: el PC de Cobblemon queda COMO SIEMPRE.</li>
 * </ul>
 *
 * remap = false: nombres intermediary.
 */
@Pseudo
@Mixin(targets = "com/cobblemon/mod/common/client/gui/pc/PCGUI", remap = false)
public abstract class CarcasaPcMixin {

    /**
     * Sprite ids under sc_menus. They are looked up in the GUI sprite atlas, where an id with no
     * sprite resolves to the missing sprite.
     */
    private static final class_2960 CARCASA = class_2960.method_60655("sc_menus", "carcasa");
    private static final class_2960 CABECERA = class_2960.method_60655("sc_menus", "carcasa_cabecera");
    private static final class_2960 REJILLA = class_2960.method_60655("sc_menus", "carcasa_rejilla");
    private static final class_2960 CARCASA_PC =
        class_2960.method_60655("sc_menus", "carcasa_pc");

    /**
     * ANCHO×ALTO is the PC panel size that everything here is centered on. For a screen 480 wide,
     * x0 = (480 - 349) / 2 = 65, and integer division drops the half pixel.
     */
    private static final int ANCHO = 349;
    private static final int ALTO = 205;
    // Tu marco, con este margen.
    private static final int LADO = 8;
    private static final int ARRIBA = 14;
    // La caja del PC excede el marco por arriba (y -18 por la izquierda).
    /**
     * For a screen 480 wide the PC carcass starts at x = 65 - 18 = 47. It is drawn 377 px wide, 28
     * px wider than the panel.
     */
    private static final int PC_X = -18;
    private static final int PC_Y = -23;
    // Tamaño de los lienzos carcasa_pc*.
    private static final int PC_ANCHO = 377;
    private static final int PC_ALTO = 236;

    /**
     * Justo después de pintarse el fondo de la pantalla se dibuja la carcasa,
     * por debajo de todo lo demás del PC.
     */
    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            at = @At(value = "INVOKE", shift = At.Shift.AFTER,
                target = "Lcom/cobblemon/mod/common/client/gui/pc/PCGUI;method_25420(Lnet/minecraft/class_332;IIF)V"),
            require = 0)
    private void sc$carcasa(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Con el PC a medida activo no se toca nada.
        if (PcAMedida.actual != null) {
            return;
        }
        class_437 pantalla = (class_437) (Object) this;
        // This check comes first. When the PC carcass exists, the generic carcass is never drawn,
        // even if its sprite exists too.
        if (existe(CARCASA_PC)) {
            // Carcasa PARA EL PC: primero el lienzo propio; si no se pudo
            // dibujar, la textura de la escala actual (o la base).
            int px = (pantalla.field_22789 - ANCHO) / 2 + PC_X;
            int py = (pantalla.field_22790 - ALTO) / 2 + PC_Y;
            // Lienzos.dibuja returning false means its canvas was not drawn, so the atlas texture
            // takes its place at the same position and size.
            if (!Lienzos.dibuja(g, "carcasa_pc", px, py, PC_ANCHO, PC_ALTO)) {
                g.method_52706(carcasaParaEscala(), px, py, PC_ANCHO, PC_ALTO);
            }
            return;
        }
        // Sin textura de carcasa genérica, el PC se queda como siempre.
        if (class_1047.method_4539().equals(class_310.method_1551().method_52699()
                .method_18667(CARCASA).method_45851().method_45816())) {
            return;
        }
        int x = (pantalla.field_22789 - ANCHO) / 2 - LADO;
        int y = (pantalla.field_22790 - ALTO) / 2 - ARRIBA;
        // The frame grows by LADO on both sides, and by ARRIBA on top plus LADO below. That gives
        // 349 + 16 = 365 wide and 205 + 14 + 8 = 227 high.
        int w = ANCHO + 2 * LADO;
        int h = ALTO + ARRIBA + LADO;
        g.method_52706(CARCASA, x, y, w, h);
        // The 64×14 header fills the top margin after the left side. The 24×6 grid lands at (x +
        // 329, y + 220), inside the frame's bottom-right corner.
        g.method_52706(CABECERA, x + LADO, y, 64, 14);
        g.method_52706(REJILLA, x + w - LADO - 28, y + h - LADO + 1, 24, 6);
    }

    // Carcasas "para el PC" POR ESCALA de interfaz (x2, x3, x4).
    private static final class_2960[] CARCASA_PC_ESCALA = {
        class_2960.method_60655("sc_menus", "carcasa_pc_x2"),
        class_2960.method_60655("sc_menus", "carcasa_pc_x3"),
        class_2960.method_60655("sc_menus", "carcasa_pc_x4"),
    };

    private static class_2960 carcasaParaEscala() {
        class_2960 textura = PcAMedida.porEscala(CARCASA_PC_ESCALA);
        // If PcAMedida.porEscala gives nothing, the unscaled carcasa_pc is used.
        return textura != null ? textura : CARCASA_PC;
    }

    // Lo que bajan los filtros y el botón de opciones de abajo.
    private static final int BAJA_BUSCAR = 3;

    // Lo que baja la columna izquierda del PC, y su ancho.
    private static final int BAJA_COLUMNA = 13;
    private static final int ANCHO_COLUMNA = 78;

    /**
     * ¿Hay textura para {@code id}? Para la carcasa del PC vale también su
     * lienzo propio.
     */
    private static boolean existe(class_2960 id) {
        // This is a reference comparison. Only the CARCASA_PC constant itself also accepts its own
        // canvas, and every other id goes to the atlas.
        if (id == CARCASA_PC && Lienzos.textura("carcasa_pc") != null) {
            return true;
        }
        return !class_1047.method_4539().equals(class_310.method_1551().method_52699()
            .method_18667(id).method_45851().method_45816());
    }

    /**
     * Runs at the end of init, after the PC has placed its widgets, so the positions compared
     * below are the ones it set.
     */
    @Inject(method = "method_25426()V", at = @At("TAIL"), require = 0)
    private void sc$bajaBuscar(CallbackInfo ci) {
        if (PcAMedida.actual != null) {
            return;
        }
        // Sin carcasa del PC nada se mueve.
        if (!existe(CARCASA_PC)) {
            return;
        }
        class_437 pantalla = (class_437) (Object) this;
        int x0 = (pantalla.field_22789 - ANCHO) / 2;
        int y0 = (pantalla.field_22790 - ALTO) / 2;
        for (class_364 hijo : pantalla.method_25396()) {
            if (!(hijo instanceof class_339 widget)) {
                continue;
            }
            String nombre = widget.getClass().getName();
            boolean filtro = nombre.endsWith(".pc.FilterWidget");
            // El botón de iconos que está en esa posición concreta de abajo.
            boolean opciones = nombre.endsWith(".pc.IconButton")
                && widget.method_46426() == x0 + 218
                && widget.method_46427() == y0 + 186;
            // Only the icon button at exactly (x0 + 218, y0 + 186) moves. Every other icon button
            // keeps its place.
            if (filtro || opciones) {
                widget.method_46419(widget.method_46427() + BAJA_BUSCAR);
            }
            // FilterWidget guarda además su propio pY, que también baja.
            if (filtro) {
                // The int field pY gets the same BAJA_BUSCAR. If the field is missing or not an
                // int, only the widget's y changes.
                sc$bajaCampo(widget, "pY");
            }
        }
    }

    // Textura del panel del PC de Cobblemon, para repintar su columna izquierda.
    private static final class_2960 PC_BASE =
        class_2960.method_60655("cobblemon", "textures/gui/pc/pc_base.png");
    private static final String BLITK =
        "Lcom/cobblemon/mod/common/api/gui/GuiUtilsKt;blitk$default(Lnet/minecraft/class_4587;Lnet/minecraft/class_2960;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;Ljava/lang/Number;ZFILjava/lang/Object;)V";
    /**
     * Decided at the first blitk of each render and read by the later hooks of the same pass. That
     * keeps every push matched by its pop within one pass.
     */
    private boolean sc$columna;

    /**
     * Con carcasa del PC, la columna izquierda (retrato, su parte de la base y
     * lo que se pinta hasta el décimo blitk) se dibuja BAJA_COLUMNA px más abajo.
     * Aquí se decide para toda la pasada y se desplaza el primer blitk.
     */
    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            at = @At(value = "INVOKE", target = BLITK, ordinal = 0), require = 0)
    private void sc$columnaRetratoAntes(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        sc$columna = existe(CARCASA_PC) && PcAMedida.actual == null;
        if (sc$columna) {
            // This push is popped right after the first blitk, so only that call is lowered 13 px.
            g.method_51448().method_22903();
            g.method_51448().method_46416(0, BAJA_COLUMNA, 0);
        }
    }

    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            at = @At(value = "INVOKE", target = BLITK, ordinal = 0, shift = At.Shift.AFTER), require = 0)
    private void sc$columnaRetratoDespues(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (sc$columna) {
            g.method_51448().method_22909();
        }
    }

    /** La base: se recorta a la derecha de la columna, que se pinta aparte. */
    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            at = @At(value = "INVOKE", target = BLITK, ordinal = 1), require = 0)
    private void sc$columnaBaseAntes(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!sc$columna) {
            return;
        }
        class_437 pantalla = (class_437) (Object) this;
        // Clips from the column's right edge (x0 + 78) to the screen's right side, at full height.
        // The base blit therefore shows only to the right of the column.
        g.method_44379((pantalla.field_22789 - ANCHO) / 2 + ANCHO_COLUMNA, 0,
            pantalla.field_22789, pantalla.field_22790);
    }

    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            at = @At(value = "INVOKE", target = BLITK, ordinal = 1, shift = At.Shift.AFTER), require = 0)
    private void sc$columnaBaseDespues(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!sc$columna) {
            return;
        }
        // The clip ends before the column strip is drawn, so the strip itself is not cut.
        g.method_44380();
        class_437 pantalla = (class_437) (Object) this;
        // Blending is on for the strip drawn next: the leftmost 78 px of pc_base, read from a
        // 349×205 texture and placed 13 px lower.
        RenderSystem.enableBlend();
        // La parte de la base que cae en la columna, ya bajada.
        g.method_25290(PC_BASE, (pantalla.field_22789 - ANCHO) / 2,
            (pantalla.field_22790 - ALTO) / 2 + BAJA_COLUMNA, 0, 0,
            ANCHO_COLUMNA, ALTO, 349, 205);
        // Lo que sigue hasta sc$columnaFin se pinta bajado también.
        g.method_51448().method_22903();
        // This push stays open until sc$columnaFin pops it. Everything drawn in between is lowered
        // 13 px.
        g.method_51448().method_46416(0, BAJA_COLUMNA, 0);
    }

    /**
     * Pops before the tenth blitk (ordinal 9), so that call is drawn at normal height. If the
     * number of blitk calls before it changes, this pop lands elsewhere.
     */
    @Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V",
            at = @At(value = "INVOKE", target = BLITK, ordinal = 9), require = 0)
    private void sc$columnaFin(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (sc$columna) {
            g.method_51448().method_22909();
        }
    }

    /**
     * El modelo del pokémon elegido baja con la columna cada vez que se cambia.
     */
    @Inject(method = "setPreviewPokemon(Lcom/cobblemon/mod/common/pokemon/Pokemon;Z)V",
            at = @At("TAIL"), require = 0)
    private void sc$columnaModelo(CallbackInfo ci) {
        if (!existe(CARCASA_PC) || PcAMedida.actual != null) {
            return;
        }
        try {
            // getClass() is the runtime screen class, so the field is looked up there. The model
            // widget gets 13 px more y at the end of every setPreviewPokemon call.
            Field campo = getClass().getDeclaredField("modelWidget");
            campo.setAccessible(true);
            if (campo.get(this) instanceof class_339 widget) {
                widget.method_46419(widget.method_46427() + BAJA_COLUMNA);
            }
        } catch (ReflectiveOperationException | RuntimeException ignorado) {
            // sin ese campo el modelo no se mueve
        }
    }

    /**
     * Los widgets que empiezan dentro de la columna izquierda (x menor que
     * xMin+78) bajan lo mismo que ella.
     */
    @Inject(method = "method_25426()V", at = @At("TAIL"), require = 0)
    private void sc$columnaWidgets(CallbackInfo ci) {
        if (!existe(CARCASA_PC) || PcAMedida.actual != null) {
            return;
        }
        class_437 pantalla = (class_437) (Object) this;
        int x0 = (pantalla.field_22789 - ANCHO) / 2;
        for (class_364 hijo : pantalla.method_25396()) {
            // The test uses the widget's starting x, so any widget that begins left of x0 + 78
            // moves, even if it extends past the column.
            if (hijo instanceof class_339 widget && widget.method_46426() < x0 + ANCHO_COLUMNA) {
                widget.method_46419(widget.method_46427() + BAJA_COLUMNA);
                // Estos guardan además su propia y en un campo aparte.
                String nombre = widget.getClass().getName();
                if (nombre.endsWith(".MarkingsWidget")) {
                    sc$sumaCampo(widget, "pY");
                }
                if (nombre.endsWith(".SummaryButton")) {
                    sc$sumaCampo(widget, "buttonY");
                }
            }
        }
    }

    /**
     * A float field is adjusted with setFloat. Any other Number is written back as a Double, and
     * any reflective failure leaves the field unchanged.
     */
    private static void sc$sumaCampo(Object objeto, String campo) {
        try {
            Field f = objeto.getClass().getDeclaredField(campo);
            f.setAccessible(true);
            if (f.getType() == float.class) {
                f.setFloat(objeto, f.getFloat(objeto) + BAJA_COLUMNA);
            } else if (f.get(objeto) instanceof Number valor) {
                f.set(objeto, valor.doubleValue() + BAJA_COLUMNA);
            }
        } catch (ReflectiveOperationException | RuntimeException ignorado) {
        }
    }

    /**
     * Only an int field is moved, by BAJA_BUSCAR. Any failure leaves the field unchanged.
     */
    private static void sc$bajaCampo(Object objeto, String campo) {
        try {
            Field f = objeto.getClass().getDeclaredField(campo);
            f.setAccessible(true);
            f.setInt(objeto, f.getInt(objeto) + BAJA_BUSCAR);
        } catch (ReflectiveOperationException | RuntimeException ignorado) {
        }
    }
}
