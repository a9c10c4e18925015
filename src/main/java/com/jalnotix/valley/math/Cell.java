/*
 * Cellular noise over a unit grid with one hashed feature point per cell, and odd rows shifted
 * half a cell on a hex grid. eval finds the point nearest the query among the 5x5 cells around it.
 * It then returns that point's cell hash scaled to [-1, 1), or its distance mapped to [-1, 1].
 * Hash also drives Simplex.
 */
package com.jalnotix.valley.math;

public record Cell(GridType grid, ResultType result, double jitter) implements Node {

    public double eval(double x, double z) {
        int cz = (int) Math.floor(z), near = 0;
        double best = Double.MAX_VALUE;
        // A full jitter can put the nearest point two cells away, so 3x3 is not always enough.
        for (int j = cz - 2; j <= cz + 2; j++) {
            double shift = grid == GridType.HEX && (j & 1) != 0 ? 0.5 : 0;
            int cx = (int) Math.floor(x - shift);
            for (int i = cx - 2; i <= cx + 2; i++) {
                int h = Hash(i, j);
                double dx = i + shift + 0.5 + jitter * ((h & 0xFFFF) / 65536.0 - 0.5) - x;
                double dz = j + 0.5 + jitter * ((h >>> 16) / 65536.0 - 0.5) - z;
                double d = dx * dx + dz * dz;
                if (d < best) {
                    best = d;
                    near = h;
                }
            }
        }
        if (result == ResultType.VALUE) return Hash(near, 0) / 0x1p31;
        // Distance 0 gives -1, distance 0.5 gives 0, and distance 1 or more gives 1.
        return Math.clamp(2 * Math.sqrt(best) - 1, -1, 1);
    }

    static int Hash(int x, int z) {
        int h = x * 0x27D4EB2D + z * 0x165667B1;
        h = (h ^ h >>> 15) * 0x2C1B3C6D;
        return h ^ h >>> 13;
    }

    public enum GridType { SQUARE, HEX }

    public enum ResultType { VALUE, DISTANCE }
}
