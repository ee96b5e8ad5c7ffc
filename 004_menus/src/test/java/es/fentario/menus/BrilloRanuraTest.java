/*
 * Opens a one-slot screen whose slot holds a saddle and checks what is drawn with the mouse over
 * that slot. With the brillo_ranura sprite loaded, a glow goes under the item and no fill is
 * drawn. Without the sprite, or with a title in the font's private glyphs, the plain fill returns
 * and there is no glow.
 */
package es.fentario.menus;

import static es.fentario.menus.PruebaPantallas.de;
import static es.fentario.menus.PruebaPantallas.indice;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_491;

import org.junit.jupiter.api.Test;

/** The hovered slot's glow in place of the white highlight. */
class BrilloRanuraTest {

    private final PruebaPantallas p = new PruebaPantallas();

    /**
     * Slot 0 at (8, 8) carries a saddle, so there is an item draw to order the glow against.
     */
    private static class_491 caballo(String titulo) {
        class_1703 h = new class_1703(null, 1);
        class_1735 ranura = new class_1735(0, 8, 8);
        ranura.setStack(new class_1799(class_2960.method_60656("saddle"), 1));
        h.field_7761.add(ranura);
        return new class_491(h, class_2561.method_43470(titulo));
    }

    @Test
    void brilloBajoLaRanuraSenalada() {
        p.png("sprites/brillo_ranura").recarga();
        // The container sits at (125, 37); its slot at (8, 8) is under the mouse at (135, 47).
        List<class_332.Draw> d = p.abre(caballo("Caballo"), 135, 47);
        List<class_332.Draw> brillo = de(d, "sc_menus:brillo_ranura");
        assertEquals(1, brillo.size());
        // The slot's screen corner is (125+8, 37+8) = (133, 45); the glow starts 2 px up and left
        // of it and spans 20 px, 2 px past each side of a 16 px slot.
        assertEquals(List.of(131F, 43F, 20F, 20F),
                List.of(brillo.get(0).x(), brillo.get(0).y(), brillo.get(0).width(), brillo.get(0).height()));
        assertTrue(indice(d, "sc_menus:brillo_ranura") < d.indexOf(item(d)), "under the item");
        assertTrue(d.stream().noneMatch(x -> x.kind().equals("fill")), "no white highlight");
        // Elsewhere, no glow.
        assertTrue(de(p.fotograma(200, 200), "sc_menus:brillo_ranura").isEmpty());
    }

    @Test
    void cuadroBlancoSinSpriteOConTituloDeGlifos() {
        p.recarga();
        List<class_332.Draw> d = p.abre(caballo("Caballo"), 135, 47);
        assertTrue(de(d, "sc_menus:brillo_ranura").isEmpty());
        // The fallback fill sits exactly at the slot's screen corner (133, 45).
        assertEquals(1, d.stream().filter(x -> x.kind().equals("fill") && x.x() == 133 && x.y() == 45).count());

        p.png("sprites/brillo_ranura").recarga();
        // The sprite is present this time, yet a private-glyph title still turns the glow off.
        d = p.abre(caballo("\uE123"), 135, 47);
        assertTrue(de(d, "sc_menus:brillo_ranura").isEmpty());
        assertEquals(1, d.stream().filter(x -> x.kind().equals("fill")).count());
    }

    /**
     * Takes the first item draw in recorded order, and throws if there is none.
     */
    private static class_332.Draw item(List<class_332.Draw> d) {
        return d.stream().filter(x -> x.kind().equals("item")).findFirst().orElseThrow();
    }
}
