package es.fentario.menus;

import static es.fentario.menus.PruebaPantallas.de;
import static es.fentario.menus.PruebaPantallas.indice;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3917;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_491;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Container casings and plate labels, with the screen keys and box lookups they rest on. */
class CarcasasTest {

    /** A container of a registered menu type, drawing its own background (a chest, or a modded container). */
    static final class Cofre extends class_465<class_1703> {
        Cofre(class_3917<?> tipo, String titulo) {
            super(new class_1703(tipo, 1), class_2561.method_43470(titulo));
        }

        @Override
        protected void method_2389(class_332 g, float delta, int mx, int my) {
            g.method_25290(class_2960.method_60656("textures/gui/container/generic_54.png"), field_2776, field_2800, 0, 0,
                    field_2792, field_2779, 256, 256);
        }
    }

    static class_3917<?> registra(String id) {
        return class_2378.method_10230(class_7923.field_41187, class_2960.method_60654(id), new class_3917<>());
    }

    private static final String CAJAS = "{\"generic_9x3\":[-10,-20,196,206],"
            + "\"_placas\":{\"generic_9x3\":{\"titulo\":[10,4,120,14],\"inventario\":[4,70,60,12]}}}";

    private final PruebaPantallas p = new PruebaPantallas();

    private static void caja(class_332.Draw d, float x, float y, float w, float h) {
        assertEquals(List.of(x, y, w, h), List.of(d.x(), d.y(), d.width(), d.height()), d.toString());
    }

    @Test
    void cofreConCarcasaPropiaPintaSuLienzoEnLaCaja() {
        p.escribe("assets/sc_menus/carcasas.json", CAJAS).png("lienzo/carcasa_generic_9x3_x2", "sprites/carcasa").recarga();
        // 427x240 GUI: the 176x166 container sits at (125, 37).
        List<class_332.Draw> d = p.abre(new Cofre(registra("minecraft:generic_9x3"), "Cofre"), 0, 0);
        List<class_332.Draw> lienzo = de(d, "lienzo/carcasa_generic_9x3_x2.png");
        assertEquals(1, lienzo.size());
        caja(lienzo.get(0), 115, 17, 196, 206);
        assertEquals(List.of(0F, 0F, 1F, 1F), List.of(lienzo.get(0).u1(), lienzo.get(0).v1(), lienzo.get(0).u2(), lienzo.get(0).v2()));
        assertTrue(indice(d, "lienzo/carcasa_generic_9x3_x2.png") < indice(d, "generic_54.png"), "behind the container's own art");
        assertTrue(de(d, "sc_menus:carcasa").isEmpty(), "no three-piece casing as well");
    }

    @Test
    void rotulosCentradosEnSusPlacas() {
        p.escribe("assets/sc_menus/carcasas.json", CAJAS).png("lienzo/carcasa_generic_9x3_x2").recarga();
        List<class_332.Draw> d = p.abre(new Cofre(registra("minecraft:generic_9x3"), "Cofre"), 0, 0);
        // "Cofre" is 30 px: centred on the 120 px title plate. The inventory label (114 px) does not fit its
        // 60 px plate: 3 px in from its left.
        class_332.Draw titulo = de(d, "Cofre").get(0), inv = de(d, "container.inventory").get(0);
        assertEquals(List.of(180F, 44F, 0xFFEAF6FF, true), List.of(titulo.x(), titulo.y(), titulo.colour(), titulo.shadow()));
        assertEquals(List.of(132F, 109F, 0xFFEAF6FF, true), List.of(inv.x(), inv.y(), inv.colour(), inv.shadow()));

        // A screen without a casing keeps its labels as they were.
        d = p.abre(new class_491(new class_1703(null, 2), class_2561.method_43470("Caballo")), 0, 0);
        class_332.Draw caballo = de(d, "Caballo").get(0);
        assertEquals(List.of(133F, 43F, 4210752, false), List.of(caballo.x(), caballo.y(), caballo.colour(), caballo.shadow()));
    }

    @Test
    void carcasaDeTresPiezasSinCajaPropia() {
        p.png("sprites/carcasa", "sprites/carcasa_cabecera", "sprites/carcasa_rejilla").recarga();
        List<class_332.Draw> d = p.abre(new class_491(new class_1703(null, 2), class_2561.method_43470("Caballo")), 0, 0);
        caja(de(d, "sc_menus:carcasa").get(0), 117, 23, 192, 188);
        caja(de(d, "sc_menus:carcasa_cabecera").get(0), 125, 23, 64, 14);
        caja(de(d, "sc_menus:carcasa_rejilla").get(0), 273, 204, 24, 6);
        assertTrue(indice(d, "sc_menus:carcasa") < indice(d, "horse.png"));

        // With the recipe book open, the casing takes in the book's 147 px and its 2 px gap.
        class_490 inv = new class_490(new class_1703(null, 0), null);
        inv.method_2659().setOpen(true);
        d = p.abre(inv, 0, 0);
        caja(de(d, "sc_menus:carcasa").get(0), -32, 23, 341, 188);
        caja(de(d, "sc_menus:carcasa_cabecera").get(0), -24, 23, 64, 14);
        caja(de(d, "sc_menus:carcasa_rejilla").get(0), 273, 204, 24, 6);

        // None for the creative inventory, nor for a title in a font's private glyphs.
        assertTrue(de(p.abre(new class_481(new class_1703(null, 0)), 0, 0), "sc_menus:").isEmpty());
        assertTrue(de(p.abre(new Cofre(registra("minecraft:generic_9x3"), "\uE001"), 0, 0), "sc_menus:").isEmpty());
    }

    @Test
    void clavesDePantalla() {
        p.recarga();
        class_490 inv = new class_490(new class_1703(null, 0), null);
        assertEquals("inventario", CarcasasPantalla.clave(inv));
        inv.method_2659().setOpen(true);
        assertEquals("inventario_libro", CarcasasPantalla.clave(inv));
        assertEquals("horse", CarcasasPantalla.clave(new class_491(new class_1703(null, 0), class_2561.method_43470("h"))));
        assertEquals("creativo", CarcasasPantalla.clave(new class_481(new class_1703(null, 0))));
        assertEquals("generic_9x3", CarcasasPantalla.clave(new Cofre(registra("minecraft:generic_9x3"), "c")));
        assertEquals("otromod_maquinas_horno", CarcasasPantalla.clave(new Cofre(registra("otromod:maquinas/horno"), "c")));
        assertNull(CarcasasPantalla.clave(new Cofre(null, "sin tipo")));
        assertNull(CarcasasPantalla.clave(new Cofre(registra("minecraft:generic_9x3"), "a\uE000")));
        assertNull(CarcasasPantalla.clave(new Cofre(new class_3917<>(), "no registrado")));
    }

    @Test
    void cajasLienzosYSprites() {
        p.escribe("assets/sc_menus/carcasas.json", "{\"generic_9x3\":[-10,-20,196,206],\"horse\":[1,2,3,4],"
                + "\"generic_9x6\":[0,0,9,9],\"crafting\":[1,2,3],\"_lienzos\":{\"generic_9x3\":\"cofre\"}}")
                .png("lienzo/carcasa_cofre", "lienzo/carcasa_cofre_x2", "lienzo/carcasa_cofre_x4", "lienzo/carcasa_solo",
                        "sprites/carcasa_horse", "sprites/carcasa", "lienzo/carcasa_crafting")
                .recarga();
        // Several screens share a canvas through "_lienzos". The current scale's variant first, then larger
        // ones, then smaller ones, and the unsuffixed one last.
        assertEquals(1, de(p.abre(new Cofre(registra("minecraft:generic_9x3"), "c"), 0, 0), "lienzo/carcasa_cofre_x2.png").size());
        p.mc.method_22683().method_15997(3);
        assertEquals(1, de(p.fotograma(0, 0), "lienzo/carcasa_cofre_x4.png").size());
        assertEquals("sc_menus:textures/gui/lienzo/carcasa_solo.png", Lienzos.textura("carcasa_solo").toString());
        p.mc.method_22683().method_15997(2);
        // Without a canvas, the screen's sprite fills the box.
        caja(de(p.abre(new class_491(new class_1703(null, 2), class_2561.method_43470("h")), 0, 0),
                "sc_menus:carcasa_horse").get(0), 126, 39, 3, 4);
        // A box with neither canvas nor sprite, or one that is not four numbers, is no casing: three pieces instead.
        assertEquals(1, de(p.abre(new Cofre(registra("minecraft:generic_9x6"), "c"), 0, 0), "sc_menus:carcasa").size());
        assertNull(CarcasasPantalla.caja("crafting"));

        // An unreadable file gives no boxes at all, once the resources are reloaded.
        p.escribe("assets/sc_menus/carcasas.json", "{\"horse\":[1,2,3,4],\"_placas\":{\"horse\":{\"titulo\":7}}}").recarga();
        List<class_332.Draw> d = p.abre(new class_491(new class_1703(null, 2), class_2561.method_43470("h")), 0, 0);
        assertTrue(de(d, "sc_menus:carcasa_horse").isEmpty());
        assertEquals(1, de(d, "sc_menus:carcasa").size());
    }
}
