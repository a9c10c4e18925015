/*
 * Tests the noise graph. A graph using every node type encodes to JSON and decodes to one that
 * evaluates identically. Malformed JSON yields decode errors, the built-in noises stay in [-1, 1],
 * and Scale stretches its input.
 */
package com.jalnotix.valley.math;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalnotix.valley.codec.Codecs;
import com.mojang.serialization.JsonOps;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class NodeTest {
    @BeforeAll
    static void bootstrap() {
        // Runs once before any test uses Codecs.Noise.
        Codecs.Bootstrap();
    }

    @Test
    void graphOfEveryTypeReadsBackAsWritten() {
        Node cell = new Cell(Cell.GridType.HEX, Cell.ResultType.VALUE, 0.8);
        Node fbm = Node.Fbm(Simplex.INSTANCE, 3, 2, 0.5);
        Node graph = Node.Scale(Node.Warp(Node.Remap(fbm, Spline.Of(new double[][]{{-1, 1}, {1, -1}})), cell, 0.3, 2), 50);
        JsonElement json = Codecs.Noise.NOISE_TYPE.encode(graph, JsonOps.INSTANCE, JsonOps.INSTANCE.empty()).getOrThrow();
        Node read = Codecs.Noise.NOISE_TYPE.decode(JsonOps.INSTANCE, json).getOrThrow().getFirst();
        for (int i = 0; i < 10; i++) {
            // Exact equality is expected, so any field lost in the round trip shows up as a
            // different value.
            assertEquals(graph.eval(i * 37.5, -i * 91.0), read.eval(i * 37.5, -i * 91.0));
        }
    }

    @Test
    void malformedGraphsAreErrors() {
        // Each case fails for its own reason: no type, an unknown type name, a spline point with
        // three numbers, and a jitter of 2.
        List.of("{}", "{'$type': 'Perlin'}",
                "{'$type': 'Remap', 'source': {'$type': 'Simplex'}, 'spline': {'points': [[0, 1, 2]]}}",
                "{'$type': 'Cell', 'grid': 'HEX', 'result': 'VALUE', 'jitter': 2}"
        ).forEach(json -> assertTrue(Codecs.Noise.NOISE_TYPE.decode(JsonOps.INSTANCE, JsonParser.parseString(json)).isError(), json));
    }

    @Test
    void noiseStaysWithinRange() {
        for (Node node : List.of(Simplex.INSTANCE, Node.Fbm(Simplex.INSTANCE, 4, 2, 0.5),
                new Cell(Cell.GridType.SQUARE, Cell.ResultType.DISTANCE, 1), new Cell(Cell.GridType.HEX, Cell.ResultType.VALUE, 1))) {
            for (int i = 0; i < 20000; i++) {
                // The path runs diagonally with fractional steps, x from 0 to about 7400 and z
                // from -50 to about 2210, crossing many cells.
                double value = node.eval(i * 0.37, i * 0.113 - 50);
                assertTrue(value >= -1 && value <= 1, node + " " + value);
            }
        }
    }

    @Test
    void scaleStretchesItsSource() {
        Node scaled = Node.Scale(Simplex.INSTANCE, 8);
        for (int i = 0; i < 100; i++) {
            // Scale 8 means input 8a reads the source at a; the 1e-12 tolerance allows for
            // rounding in the division.
            assertEquals(Simplex.INSTANCE.eval(i * 0.3, i * 0.7), scaled.eval(8 * i * 0.3, 8 * i * 0.7), 1e-12);
        }
    }
}
