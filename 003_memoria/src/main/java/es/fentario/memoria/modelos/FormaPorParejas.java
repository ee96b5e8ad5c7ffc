package es.fentario.memoria.modelos;

import es.fentario.memoria.SCMemoria;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_785;

/**
 * Unión de las cajas de un modelo, hecha por pares, nivel a nivel.
 *
 * <p>Las primeras formas se comparan con la unión hecha caja a caja, y el resultado
 * sale al log.
 */
public final class FormaPorParejas {

    /** Hasta este número de cajas se guarda una copia para comprobar la unión. */
    private static final int CHECK_MAX_CUBES = 48;
    /** Cuántas formas se comprueban contra la unión caja a caja. */
    private static final int CHECKS = 40;

    /**
     * Guarded by the class lock, since check and models are static synchronized.
     */
    private static int checked;
    private static int different;
    private static long models;

    private FormaPorParejas() {
    }

    public static class_265 union(List<class_785> elements) {
        List<class_265> level = new ArrayList<>(elements.size() + 1);
        // Se empieza por la forma vacía, así un modelo sin cajas da una forma vacía.
        level.add(class_259.method_1073());
        for (class_785 e : elements) {
            // Solo cuentan las cajas sin giro y con from <= to en los tres ejes.
            if ((e.field_4232 == null || e.field_4232.comp_1120() == 0F) && e.field_4228.x <= e.field_4231.x
                    && e.field_4228.y <= e.field_4231.y && e.field_4228.z <= e.field_4231.z) {
                level.add(class_2248.method_9541(e.field_4228.x, e.field_4228.y, e.field_4228.z,
                        e.field_4231.x, e.field_4231.y, e.field_4231.z));
            }
        }
        // Copied before the reduction replaces level. The count includes the empty seed, so up to
        // 47 boxes get a copy.
        List<class_265> boxes = level.size() <= CHECK_MAX_CUBES ? new ArrayList<>(level) : null;
        // Each round halves the list, and an odd last shape carries over unchanged. For example, 5
        // shapes go to 3, then 2, then 1: three rounds instead of a chain of four unions.
        while (level.size() > 1) {
            List<class_265> next = new ArrayList<>((level.size() + 1) / 2);
            for (int i = 0; i < level.size(); i += 2) {
                next.add(i + 1 < level.size()
                        ? class_259.method_1082(level.get(i), level.get(i + 1), class_247.field_1366)
                        : level.get(i));
            }
            level = next;
        }
        class_265 shape = level.get(0);
        check(boxes, shape);
        return shape;
    }

    private static synchronized void check(List<class_265> boxes, class_265 shape) {
        models++;
        // Every call counts as a model. With under 3 entries (the seed plus at most one box) both
        // unions are trivially the same, so they are not checked.
        if (boxes == null || boxes.size() < 3 || checked >= CHECKS) {
            return;
        }
        class_265 oneByOne = boxes.get(0);
        for (int i = 1; i < boxes.size(); i++) {
            oneByOne = class_259.method_1082(oneByOne, boxes.get(i), class_247.field_1366);
        }
        // Both the shape comparison and the coordinate lists of all three axes must agree for a
        // match.
        boolean same = !class_259.method_1074(oneByOne, shape, class_247.field_16892);
        for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
            same &= oneByOne.method_1109(axis).equals(shape.method_1109(axis));
        }
        checked++;
        if (!same) {
            different++;
        }
        // Logs exactly once, on the 40th check. Later calls return early above.
        if (checked == CHECKS) {
            SCMemoria.LOG.info("[SC Memoria] MoreCulling shapes in pairs: {} checked against the one-by-one union, {} different",
                    checked, different);
        }
    }

    /** Cuántas uniones se han hecho. */
    public static synchronized long models() {
        return models;
    }
}
