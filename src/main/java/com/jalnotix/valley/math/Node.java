/*
 * A composable 2D noise graph: each Node maps (x, z) to a double. The four records each wrap a
 * source node: one sums octaves, one reshapes the output through a Spline, one stretches the
 * input, and one pushes the input sideways by samples of a second node. The static factories only
 * construct these records, so a graph is a set of nested calls, and eval runs from the outermost
 * wrapper inward.
 */
package com.jalnotix.valley.math;

public interface Node {

    double eval(double x, double z);

    static FBM Fbm(Node source, int octaves, double lacunarity, double gain) {
        return new FBM(source, octaves, lacunarity, gain);
    }

    static Remap Remap(Node source, Spline spline) {
        return new Remap(source, spline);
    }

    static Scale Scale(Node source, int scale) {
        return new Scale(source, scale);
    }

    static Warp Warp(Node source, Node warp, double frequency, double amplitude) {
        return new Warp(source, warp, frequency, amplitude);
    }

    record FBM(Node source, int octaves, double lacunarity, double gain) implements Node {
        public double eval(double x, double z) {
            double sum = 0, total = 0, freq = 1, amp = 1;
            for (int i = 0; i < octaves; i++) {
                // Offset each octave so they don't all line up at the origin.
                sum += source.eval(x * freq + i * 7.3, z * freq + i * 3.1) * amp;
                total += amp;
                freq *= lacunarity;
                amp *= gain;
            }
            // Dividing by the summed amplitudes makes this a weighted average: 3 octaves at gain
            // 0.5 give total 1 + 0.5 + 0.25 = 1.75.
            return sum / total;
        }
    }

    record Remap(Node source, Spline spline) implements Node {
        public double eval(double x, double z) {
            return spline.eval(source.eval(x, z));
        }
    }

    record Scale(Node source, int scale) implements Node {
        public double eval(double x, double z) {
            return source.eval(x / scale, z / scale);
        }
    }

    record Warp(Node source, Node warp, double frequency, double amplitude) implements Node {
        public double eval(double x, double z) {
            double fx = x * frequency, fz = z * frequency;
            // The offset second sample keeps the x and z displacements from being equal.
            return source.eval(x + warp.eval(fx, fz) * amplitude, z + warp.eval(fx + 5.2, fz + 1.3) * amplitude);
        }
    }
}
