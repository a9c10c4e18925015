/*
 * 2D simplex noise as a stateless singleton. eval skews the point onto a triangular lattice and
 * sums falloff-weighted gradient contributions from the three corners of its triangle. It then
 * scales the sum and clamps it to [-1, 1]. Gradients come from Cell.Hash with no seed, so the
 * noise is fixed.
 */
package com.jalnotix.valley.math;

public final class Simplex implements Node {
    public static final Simplex INSTANCE = new Simplex();

    private static final double F = (Math.sqrt(3) - 1) / 2, G = (3 - Math.sqrt(3)) / 6;

    private Simplex() {
    }

    public double eval(double x, double z) {
        double s = (x + z) * F;
        int i = (int) Math.floor(x + s), j = (int) Math.floor(z + s);
        double t = (i + j) * G, x0 = x - i + t, z0 = z - j + t;
        // When x0 > z0 the point lies in the lower triangle, so the middle corner steps along x;
        // otherwise it steps along z.
        int i1 = x0 > z0 ? 1 : 0, j1 = 1 - i1;
        double n = Corner(i, j, x0, z0)
                + Corner(i + i1, j + j1, x0 - i1 + G, z0 - j1 + G)
                + Corner(i + 1, j + 1, x0 - 1 + 2 * G, z0 - 1 + 2 * G);
        return Math.clamp(70 * n, -1, 1);
    }

    private static double Corner(int i, int j, double x, double z) {
        double t = 0.5 - x * x - z * z;
        if (t < 0) return 0;
        int h = Cell.Hash(i, j);
        t *= t;
        // Diagonal gradients, picked by two hash bits.
        return t * t * (((h & 1) == 0 ? x : -x) + ((h & 2) == 0 ? z : -z));
    }
}
