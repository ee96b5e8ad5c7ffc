/*
 * Feeds lists of boxes to FormaPorParejas.union and checks the resulting shape. It also checks the
 * log line in which the pairwise union is compared with a one-by-one union. The running count in
 * models() rises by one per call, the empty list included.
 */
package es.fentario.memoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import es.fentario.memoria.modelos.FormaPorParejas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_785;
import net.minecraft.class_789;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The union of a model's boxes, made in pairs, and its check against the one-by-one union. */
class FormaPorParejasTest {

    /**
     * Box from corner (x0,y0,z0) to (x1,y1,z1); giro goes into class_789, and a nonzero giro makes
     * the turned box that union leaves out.
     */
    static class_785 caja(float x0, float y0, float z0, float x1, float y1, float z1, float giro) {
        return new class_785(new Vector3f(x0, y0, z0), new Vector3f(x1, y1, z1), new class_789(giro));
    }

    @Test
    void m5UnionPorParejas() {
        try (Registro log = Registro.abrir()) {
            long antes = FormaPorParejas.models();
            // The turned box and the one with from > to do not count.
            class_265 forma = FormaPorParejas.union(List.of(caja(0, 0, 0, 8, 8, 8, 0), caja(8, 0, 0, 16, 8, 8, 0),
                    caja(0, 0, 0, 16, 16, 16, 45), caja(16, 16, 16, 0, 0, 0, 0)));
            // The two kept boxes, 0 to 8 and 8 to 16 along x, join into the block 0,0,0 to 16,8,8,
            // so this check against that block comes out false.
            assertFalse(class_259.method_1074(forma, class_2248.method_9541(0, 0, 0, 16, 8, 8), class_247.field_16892));
            // Along this axis the shape's ends are 0.0 and 1.0, so the 16 units of the boxes map
            // to 1.0.
            assertEquals(List.of(0.0, 1.0), forma.method_1109(class_2350.class_2351.field_11048));

            // Odd and even counts of boxes that overlap, touch or stand apart.
            Random random = new Random(7);
            // 39 lists, n from 1 to 39, of 2 + n % 9 boxes, so sizes run from 2 to 10. Corners lie
            // in 0 to 11 with sides of 1 to 4, so boxes overlap, touch or stand apart, and seed 7
            // keeps the run repeatable.
            for (int n = 1; n < 40; n++) {
                List<class_785> cajas = new ArrayList<>();
                for (int i = 0; i < 2 + n % 9; i++) {
                    float x = random.nextInt(12);
                    float y = random.nextInt(12);
                    float z = random.nextInt(12);
                    cajas.add(caja(x, y, z, x + 1 + random.nextInt(4), y + 1 + random.nextInt(4), z + 1 + random.nextInt(4), 0));
                }
                FormaPorParejas.union(cajas);
            }
            // 40 is the first union plus these 39, each checked and none differing.
            assertEquals(List.of("[SC Memoria] MoreCulling shapes in pairs: 40 checked against the one-by-one union, 0 different"),
                    log.lineas().stream().filter(l -> l.contains("in pairs")).toList());

            // An empty list still yields a shape, one with no coordinates on this axis.
            class_265 vacia = FormaPorParejas.union(List.of());
            assertEquals(List.of(), vacia.method_1109(class_2350.class_2351.field_11052));
            // 41 calls in all: the first, the 39 random lists and the empty one.
            assertEquals(antes + 41, FormaPorParejas.models());
        }
    }
}
