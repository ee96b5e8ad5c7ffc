package es.fentario.menus.mixin;

import es.fentario.menus.CarcasasPantalla;
import es.fentario.menus.Lienzos;
import es.fentario.menus.MtAMedida;

import net.minecraft.class_1047;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_518;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * La carcasa de las pantallas de contenedor: un lienzo propio si la pantalla tiene uno, y si
 * no, tres piezas (carcasa, cabecera y rejilla) alrededor de la caja del contenedor.
 */
@Mixin(class_465.class)
public abstract class CarcasaContenedorMixin extends class_437 {

    private static final class_2960 CARCASA   = class_2960.method_60655("sc_menus", "carcasa");
    private static final class_2960 CABECERA  = class_2960.method_60655("sc_menus", "carcasa_cabecera");
    private static final class_2960 REJILLA   = class_2960.method_60655("sc_menus", "carcasa_rejilla");

    /** Margen por los lados y por debajo de la caja. */
    private static final int LADO  = 8;
    /** Margen por encima de la caja. */
    private static final int ARRIBA = 14;
    /** Tamaño de la cabecera. */
    private static final int CAB_W = 64;
    private static final int CAB_H = 14;
    /** La rejilla, bajo el borde derecho. */
    private static final int REJ_W = 24;
    private static final int REJ_H = 6;

    /** El ancho del libro de recetas, y su hueco. */
    private static final int RECETAS_W     = 147;
    private static final int RECETAS_HUECO = 2;

    @Shadow protected int field_2776; // leftPos
    @Shadow protected int field_2800; // topPos
    @Shadow protected int field_2792; // imageWidth
    @Shadow protected int field_2779; // imageHeight

    @Unique private class_2561 sc$titulo;
    @Unique private boolean sc$glifos;

    protected CarcasaContenedorMixin(class_2561 title) { super(title); }

    /** Se pinta justo antes de {@code method_2389}, detrás de lo que dibuja la pantalla. */
    @Inject(method = "method_25420",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_465;method_2389(Lnet/minecraft/class_332;FII)V"))
    private void sc$carcasa(class_332 g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Si la pantalla tiene carcasa propia, se pinta su lienzo, o su sprite si el lienzo no sale.
        Object self = this;
        // A screen with a key but no box falls through to the three pieces.
        String propia = CarcasasPantalla.clave((class_465<?>) self);
        int[] c = propia == null
                ? null : CarcasasPantalla.caja(propia);
        if (c != null) {
            // If the canvas can't be drawn, the sprite fills the same box.
            if (!Lienzos.dibuja(g,
                    CarcasasPantalla.lienzo(propia),
                    field_2776 + c[0], field_2800 + c[1], c[2], c[3])) {
                g.method_52706(CarcasasPantalla.sprite(propia),
                        field_2776 + c[0], field_2800 + c[1], c[2], c[3]);
            }
            // Screens with their own casing never get the three pieces as well.
            return;
        }

        // El inventario creativo no lleva carcasa.
        if (((Object) this) instanceof class_481) return;

        // The pieces are drawn only if the casing sprite loaded, the title has no private-use
        // glyphs, and MtAMedida is not active.
        if (hayPiezas() && !sc$conGlifos() && !MtAMedida.activo) {
            // Worked: a 176×166 box at (100, 50) gets a casing at (92, 36) of 192×188.
            int x = field_2776 - LADO;
            int y = field_2800 - ARRIBA;
            int w = field_2792 + LADO * 2;
            int h = field_2779 + ARRIBA + LADO;

            // Con el libro de recetas abierto, la carcasa lo abarca también.
            if (self instanceof class_518 r && r.method_2659().method_2605()) {
                // With the book open, 149 px are added to the left, so the example becomes x -57
                // and width 341.
                int extra = RECETAS_W + RECETAS_HUECO;
                x -= extra;
                w += extra;
            }

            g.method_52706(CARCASA, x, y, w, h);
            g.method_52706(CABECERA, x + LADO, y, CAB_W, CAB_H);
            // The grille's right edge sits 12 px inside the casing's right edge, and its top 7 px
            // above the bottom. In the example that puts it at (247, 217).
            g.method_52706(REJILLA, x + w - LADO - REJ_W - 4, y + h - LADO + 1, REJ_W, REJ_H);
        }
    }

    /** Si el título lleva glifos propios; se recalcula solo cuando cambia el título. */
    private boolean sc$conGlifos() {
        // Compared by reference, so the title text is only rescanned when the title object
        // changes.
        if (field_22785 != sc$titulo) {
            sc$titulo = field_22785;
            sc$glifos = conGlifos(field_22785);
        }
        return sc$glifos;
    }

    private static boolean conGlifos(class_2561 title) {
        String s = title.getString();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '\uE000' && c <= '\uF8FF') return true;
        }
        return false;
    }

    /** Si el sprite de la carcasa está cargado, es decir, si no es la textura de falta. */
    private static boolean hayPiezas() {
        return !class_1047.method_4539().equals(
                class_310.method_1551().method_52699().method_18667(CARCASA).method_45851().method_45816());
    }
}
