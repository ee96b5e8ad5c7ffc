package es.fentario.menus;

import static es.fentario.menus.PcEntorno.X0;
import static es.fentario.menus.PcEntorno.Y0;
import static es.fentario.menus.PcEntorno.caja;
import static es.fentario.menus.PcEntorno.de;
import static es.fentario.menus.PcEntorno.uno;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The PC casing when no custom layout is active. */
class PcCarcasaTest {
    private static final String SPRITES = "assets/sc_menus/textures/gui/sprites/";

    @TempDir Path carpeta;

    @Test
    void laCarcasaDelPcSePintaYBajaLaColumnaIzquierda() {
        PcEntorno e = new PcEntorno(carpeta, SPRITES + "carcasa_pc.png", "");
        e.pon(0, 0, "pikachu");
        e.abre();
        e.clic(X0 + 97, Y0 + 43); // box slot 0: the Pokémon becomes the preview
        List<class_332.Draw> d = e.fotograma();

        // The casing first, right after the screen's background, over the whole PC.
        class_332.Draw carcasa = d.get(0);
        assertEquals("sc_menus:carcasa_pc", String.valueOf(carcasa.id()));
        assertEquals(List.of(X0 - 18f, Y0 - 23f, 377f, 236f), caja(carcasa));
        // The left column 13 px lower: the portrait, the base's strip of it (the base itself clipped right of it),
        // the pieces up to the top spacer, which stays.
        assertEquals(Y0 + 27 + 13, uno(d, "blitk", "portrait_background").y());
        assertEquals(X0 + 78, uno(d, "scissor", "").x(), 0);
        class_332.Draw tira = uno(d, "texture", "pc/pc_base.png");
        assertEquals(List.of((float) X0, Y0 + 13f, 78f, 205f), caja(tira));
        assertEquals(Y0 + 128 + 13, uno(d, "blitk", "info_box").y());
        assertEquals(Y0 + 1, uno(d, "blitk", "pc_spacer_top").y());
        // Widgets: the search bar and the options button 3 px lower, those of the column 13 px, the model too.
        assertEquals(Y0 + 183 + 3, PcFiltros.widget(e.gui, "filterWidget").method_46427());
        assertEquals(Y0 + 183 + 3 + 2, uno(d, "blitk", "pc_icon_filter").y());
        assertEquals(Y0 + 186 + 3, uno(d, "blitk", "pc_icon_options").y());
        assertEquals(Y0 + 157 + 13, uno(d, "blitk", "pc_icon_info").y());
        assertEquals(Y0 + 107 + 13, uno(d, "blitk", "pc_icon_summary").y());
        assertEquals(Y0 + 96 + 13, uno(d, "blitk", "icon_marking_0").y());
        assertEquals(Y0 + 27 + 13, ((class_339) CamposPc.lee(e.gui, "modelWidget")).method_46427());
    }

    @Test
    void sinCarcasaDelPcNadaBajaYLaGenericaSoloEnmarca() {
        PcEntorno generica = new PcEntorno(carpeta.resolve("a"), SPRITES + "carcasa.png", "",
                SPRITES + "carcasa_cabecera.png", "", SPRITES + "carcasa_rejilla.png", "");
        generica.abre();
        List<class_332.Draw> d = generica.fotograma();
        List<class_332.Draw> placas = de(d, "sprite", "sc_menus:");
        assertEquals(List.of("sc_menus:carcasa", "sc_menus:carcasa_cabecera", "sc_menus:carcasa_rejilla"),
                placas.stream().map(x -> String.valueOf(x.id())).toList());
        assertEquals(List.of(X0 - 8f, Y0 - 14f, 365f, 227f), caja(placas.get(0)));
        assertEquals(List.of((float) X0, Y0 - 14f), List.of(placas.get(1).x(), placas.get(1).y()));
        assertEquals(List.of(X0 + 321f, Y0 + 206f), List.of(placas.get(2).x(), placas.get(2).y()));
        assertEquals(Y0 + 27, uno(d, "blitk", "portrait_background").y());
        assertEquals(Y0 + 183, PcFiltros.widget(generica.gui, "filterWidget").method_46427());

        PcEntorno nada = new PcEntorno(carpeta.resolve("b"));
        nada.abre();
        d = nada.fotograma();
        assertTrue(de(d, "sprite", "sc_menus:").isEmpty() && de(d, "scissor", "").isEmpty());
        assertEquals(Y0 + 27, uno(d, "blitk", "portrait_background").y());
    }

    @Test
    void laCarcasaSaleDeSuLienzoOSinoDeLaEscalaMasCercana() {
        // A canvas wins over the atlas and counts as a casing by itself.
        PcEntorno lienzo = new PcEntorno(carpeta.resolve("a"), "assets/sc_menus/textures/gui/lienzo/carcasa_pc_x4.png", "");
        lienzo.abre();
        assertEquals("sc_menus:textures/gui/lienzo/carcasa_pc_x4.png", String.valueOf(lienzo.fotograma().get(0).id()));

        // Per GUI scale: the scale asked for or the next larger, else the next smaller.
        PcEntorno escalas = new PcEntorno(carpeta.resolve("b"), SPRITES + "carcasa_pc.png", "",
                SPRITES + "carcasa_pc_x3.png", "");
        escalas.abre();
        assertEquals("sc_menus:carcasa_pc_x3", String.valueOf(escalas.fotograma().get(0).id()));
        escalas.mc.method_22683().method_15997(4);
        escalas.abre();
        assertEquals("sc_menus:carcasa_pc_x3", String.valueOf(escalas.fotograma().get(0).id()));
    }
}
