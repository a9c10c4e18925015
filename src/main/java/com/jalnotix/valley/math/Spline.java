/*
 * Stores a piecewise-linear curve as parallel input and output arrays and evaluates it by
 * interpolating between neighbouring points, clamping to the end outputs outside the range. The Of
 * factories fill those arrays from any point type through a reader writing into a shared two-slot
 * buffer, while toList and FromList convert to and from Point records.
 */
package com.jalnotix.valley.math;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;

public record Spline(double[] inputs, double[] outputs) {

    public double eval(double value) {
        return Eval(value, inputs, outputs);
    }

    public List<Point> toList() {
        ArrayList<Point> list = new ArrayList<>(inputs.length);
        double last = outputs.length > 0 ? outputs[outputs.length - 1] : 0;
        for (int i = 0; i < inputs.length; i++) {
            double in = inputs[i];
            // Missing outputs are filled with the last output, or 0 when there are none.
            double out = i < outputs.length ? outputs[i] : last;
            list.add(new Point(in, out));
        }
        return list;
    }

    public static Spline FromList(List<Point> points) {
        double[] inputs = new double[points.size()];
        double[] outputs = new double[points.size()];
        for (int i = 0; i < points.size(); i++) {
            inputs[i] = points.get(i).in;
            outputs[i] = points.get(i).out;
        }
        return new Spline(inputs, outputs);
    }

    public static double Eval(double value, double[] inputs, double[] outputs) {
        if (inputs.length == 0) {
            // An empty spline returns its input unchanged.
            return value;
        }

        // Inputs must ascend, since the scan returns at the first input not below value. E.g.
        // inputs [0, 10] and outputs [0, 100]: -1 gives 0, 2.5 gives t = 0.25 and so 25, and 20
        // gives 100.
        if (value <= inputs[0]) {
            return outputs[0];
        }

        for (int i = 1; i < inputs.length; i ++) {
            if (value <= inputs[i]) {
                double t = (value - inputs[i - 1]) / (inputs[i] - inputs[i - 1]);
                return outputs[i - 1] + (outputs[i] - outputs[i - 1]) * t;
            }
        }

        return outputs[outputs.length - 1];
    }

    public static Spline[] ArrayOf(Spline... splines) {
        return splines;
    }

    public static Spline Of(double[][] points) {
        return Of(points, (point, buf) -> {
            buf[0] = point[0];
            buf[1] = point[1];
        });
    }

    public static <T> Spline Of(T[] points, BiConsumer<T, double[]> reader) {
        double[] buf = new double[2];
        double[] inputs = new double[points.length];
        double[] outputs = new double[points.length];
        int i = 0;
        for (T point : points) {
            // The reader puts the input in buf[0] and the output in buf[1]; the buffer is reused,
            // so each pair is copied out at once.
            reader.accept(point, buf);
            inputs[i] = buf[0];
            outputs[i] = buf[1];
            i ++;
        }
        return new Spline(inputs, outputs);
    }

    public static <T> Spline Of(Collection<T> points, BiConsumer<T, double[]> reader) {
        double[] buf = new double[2];
        double[] inputs = new double[points.size()];
        double[] outputs = new double[points.size()];
        int i = 0;
        for (T point : points) {
            reader.accept(point, buf);
            inputs[i] = buf[0];
            outputs[i] = buf[1];
            i ++;
        }
        return new Spline(inputs, outputs);
    }

    public record Point(double in, double out) {

        public List<Double> toList() {
            return List.of(in, out);
        }

        public static Point FromList(List<Double> list) {
            // Only the first and last elements are read, so a one-element list gives a point with
            // equal in and out.
            return new Point(list.getFirst(), list.getLast());
        }
    }
}
