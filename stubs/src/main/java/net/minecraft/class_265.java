// Stand-in for Minecraft's VoxelShape: the cells of a grid cut at the shape's own box coordinates, always in its
// simplest form (no empty border, no cut between equal slices), so one point set has one form.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.DoubleStream;

public final class class_265 {
    static final class_265 EMPTY = new class_265(new double[][] {{}, {}, {}}, new boolean[0]);

    /** The cuts of each axis (x, y, z), ascending, in blocks. */
    private final double[][] points;
    /** Whether each cell is filled, by x, then y, then z. */
    private final boolean[] cells;

    private class_265(double[][] points, boolean[] cells) {
        this.points = points;
        this.cells = cells;
    }

    static class_265 box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX >= maxX || minY >= maxY || minZ >= maxZ) {
            return EMPTY;
        }
        return new class_265(new double[][] {{minX, maxX}, {minY, maxY}, {minZ, maxZ}}, new boolean[] {true});
    }

    /** The cut positions along an axis. */
    public List<Double> method_1109(class_2350.class_2351 axis) {
        return DoubleStream.of(points[axis.ordinal()]).boxed().toList();
    }

    boolean isEmpty() {
        return cells.length == 0;
    }

    static class_265 combine(class_265 a, class_265 b, class_247 function) {
        if (function.apply(false, false)) {
            throw new IllegalArgumentException("The function fills all of space");
        }
        double[][] pts = new double[3][];
        int[] n = new int[3];
        for (int axis = 0; axis < 3; axis++) {
            pts[axis] = DoubleStream.concat(DoubleStream.of(a.points[axis]), DoubleStream.of(b.points[axis])).sorted().distinct().toArray();
            n[axis] = Math.max(0, pts[axis].length - 1);
        }
        boolean[] out = new boolean[n[0] * n[1] * n[2]];
        double[] mid = new double[3];
        int[] c = new int[3];
        for (c[0] = 0; c[0] < n[0]; c[0]++) {
            for (c[1] = 0; c[1] < n[1]; c[1]++) {
                for (c[2] = 0; c[2] < n[2]; c[2]++) {
                    for (int axis = 0; axis < 3; axis++) {
                        mid[axis] = (pts[axis][c[axis]] + pts[axis][c[axis] + 1]) / 2;
                    }
                    out[index(n, c)] = function.apply(a.filled(mid), b.filled(mid));
                }
            }
        }
        return simplest(pts, n, out);
    }

    private boolean filled(double[] point) {
        int[] c = new int[3];
        for (int axis = 0; axis < 3; axis++) {
            // A cell midpoint of a finer grid never falls on a cut of this one.
            c[axis] = -Arrays.binarySearch(points[axis], point[axis]) - 2;
            if (c[axis] < 0 || c[axis] >= points[axis].length - 1) {
                return false;
            }
        }
        int[] n = {points[0].length - 1, points[1].length - 1, points[2].length - 1};
        return cells[index(n, c)];
    }

    /** Drops empty border slices and the cuts between equal slices. */
    private static class_265 simplest(double[][] pts, int[] n, boolean[] cells) {
        int[][] keep = new int[3][];
        double[][] cuts = new double[3][];
        for (int axis = 0; axis < 3; axis++) {
            int first = -1;
            int last = -1;
            for (int s = 0; s < n[axis]; s++) {
                if (!slices(cells, n, axis, s, -1)) {
                    first = first < 0 ? s : first;
                    last = s;
                }
            }
            if (first < 0) {
                return EMPTY;
            }
            List<Integer> kept = new ArrayList<>();
            for (int s = first; s <= last; s++) {
                if (s == first || !slices(cells, n, axis, s, s - 1)) {
                    kept.add(s);
                }
            }
            keep[axis] = kept.stream().mapToInt(Integer::intValue).toArray();
            cuts[axis] = new double[kept.size() + 1];
            for (int i = 0; i < kept.size(); i++) {
                cuts[axis][i] = pts[axis][kept.get(i)];
            }
            cuts[axis][kept.size()] = pts[axis][last + 1];
        }
        int[] m = {keep[0].length, keep[1].length, keep[2].length};
        boolean[] out = new boolean[m[0] * m[1] * m[2]];
        int[] c = new int[3];
        for (c[0] = 0; c[0] < m[0]; c[0]++) {
            for (c[1] = 0; c[1] < m[1]; c[1]++) {
                for (c[2] = 0; c[2] < m[2]; c[2]++) {
                    out[index(m, c)] = cells[index(n, new int[] {keep[0][c[0]], keep[1][c[1]], keep[2][c[2]]})];
                }
            }
        }
        return new class_265(cuts, out);
    }

    /** With other < 0, whether slice s across the axis is empty; else whether slices s and other are equal. */
    private static boolean slices(boolean[] cells, int[] n, int axis, int s, int other) {
        int u = (axis + 1) % 3;
        int v = (axis + 2) % 3;
        int[] c = new int[3];
        for (c[u] = 0; c[u] < n[u]; c[u]++) {
            for (c[v] = 0; c[v] < n[v]; c[v]++) {
                c[axis] = s;
                boolean here = cells[index(n, c)];
                c[axis] = other;
                if (here != (other >= 0 && cells[index(n, c)])) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int index(int[] n, int[] c) {
        return (c[0] * n[1] + c[1]) * n[2] + c[2];
    }
}
