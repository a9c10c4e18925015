/*
 * Measures distance to river paths. Seeded hashing puts one point in each scale-sized cell, and
 * each inner land point links to its lowest-continentalness neighbour. eval maps the query's
 * distance to the nearest link onto a value: 0 inside the river radius, 1 beyond the valley
 * radius, and a linear ramp between. Both radii are splines of the query's continentalness, and
 * ocean queries return 1 at once.
 */
package com.jalnotix.valley.world.river;

import com.jalnotix.valley.math.Node;
import com.jalnotix.valley.math.Spline;

public record River(int seed, River.Config config, Node continents) implements Node {

    // Valley radii stay below the scale, so segments from outside the inner 5x5 cells never reach.
    public static final Config DEFAULTS = new Config(288, -0.2, -0.1,
            Spline.Of(new double[][]{{-0.1, 14}, {0.2, 8}, {0.6, 5}}),
            Spline.Of(new double[][]{{-0.1, 60}, {0.3, 110}, {0.7, 150}}));

    public double eval(double x, double z) {
        double c = continents.eval(x, z);
        if (c < config.ocean) return 1;
        // The query's cell sits at index 24, the centre of the 7x7 lattice.
        int s = config.scale, cx = (int) Math.floor(x / s) - 3, cz = (int) Math.floor(z / s) - 3;
        double[] px = new double[49], pz = new double[49], pc = new double[49];
        for (int i = 0; i < 49; i++) {
            int h = ((cx + i % 7) * 0x27D4EB2D ^ (cz + i / 7) * 0x165667B1 ^ seed) * 0x2C1B3C6D;
            h = (h ^ h >>> 15) * 0x297A2D39;
            h ^= h >>> 16;
            px[i] = (cx + i % 7 + (h & 0xFFFF) / 65536.0) * s;
            pz[i] = (cz + i / 7 + (h >>> 16) / 65536.0) * s;
            pc[i] = continents.eval(px[i], pz[i]);
        }
        double d = Double.MAX_VALUE;
        // Only the inner 5x5 start segments, so every 3x3 neighbourhood stays inside the arrays;
        // points below coast are skipped.
        for (int i = 8; i < 41; i++) {
            if (i % 7 == 0 || i % 7 == 6 || pc[i] < config.coast) continue;
            int to = i;
            for (int k = 0; k < 9; k++) {
                int n = i + (k / 3 - 1) * 7 + k % 3 - 1;
                if (pc[n] < pc[to]) to = n;
            }
            // A point with no lower neighbour is a local minimum and links nowhere.
            if (to == i) continue;
            double ax = px[to] - px[i], az = pz[to] - pz[i], bx = x - px[i], bz = z - pz[i];
            double t = Math.clamp((ax * bx + az * bz) / (ax * ax + az * az), 0, 1);
            d = Math.min(d, Math.hypot(bx - ax * t, bz - az * t));
        }
        double r = config.riverRadius.eval(c), v = config.valleyRadius.eval(c);
        // With r 14 and v 60, d 37 gives 23/46 = 0.5.
        return d <= r ? 0 : d >= v ? 1 : (d - r) / (v - r);
    }

    public record Config(int scale, double ocean, double coast, Spline riverRadius, Spline valleyRadius) {
    }
}
