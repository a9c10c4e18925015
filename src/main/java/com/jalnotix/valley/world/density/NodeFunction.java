/*
 * Adapts a noise Node to a Minecraft density function: compute samples the node at the block's x
 * and z and ignores y. The codec reads the node from a "node" field through the noise-graph codec.
 * Continents builds the default graph: warped simplex FBM, reshaped by a spline and stretched 1500
 * times.
 */
package com.jalnotix.valley.world.density;

import com.jalnotix.valley.codec.Codecs;
import com.jalnotix.valley.math.Node;
import com.jalnotix.valley.math.Simplex;
import com.jalnotix.valley.math.Spline;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record NodeFunction(Node node) implements DensityFunction.SimpleFunction {
    public static final MapCodec<NodeFunction> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codecs.Noise.NOISE_TYPE.fieldOf("node").forGetter(NodeFunction::node)
    ).apply(i, NodeFunction::new));

    @Override
    public double compute(FunctionContext context) {
        return node.eval(context.blockX(), context.blockZ());
    }

    @Override
    public double minValue() {
        // The declared range is fixed at [-1, 1], whatever node is wrapped.
        return -1;
    }

    @Override
    public double maxValue() {
        return 1;
    }

    @Override
    public KeyDispatchDataCodec<NodeFunction> codec() {
        return KeyDispatchDataCodec.of(CODEC);
    }

    /** Warped FBM, with features a thousand or two blocks across, both ocean and inland. */
    public static NodeFunction Continents() {
        Node warped = Node.Warp(Node.Fbm(Simplex.INSTANCE, 5, 2, 0.5), Simplex.INSTANCE, 0.5, 0.4);
        Spline shape = Spline.Of(new double[][]{{-0.5, -0.8}, {-0.1, -0.25}, {0.1, 0}, {0.5, 0.6}, {0.8, 1}});
        // Scale 1500 makes one unit of the remapped noise span 1500 blocks.
        return new NodeFunction(Node.Scale(Node.Remap(warped, shape), 1500));
    }
}
