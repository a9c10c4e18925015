/*
 * Exposes River as a density function. compute wraps the continents function as a Node that
 * samples it at floored x and z with y 0, builds a River from the seed and config, and evaluates
 * it at the block's x and z. The codec reads continents through RefCodec, the seed through
 * SeedCodec and the config through Codecs.RIVER. Preset pairs the built-in Continents graph with
 * an unseeded seed and River.DEFAULTS.
 */
package com.jalnotix.valley.world.density;

import com.jalnotix.valley.codec.Codecs;
import com.jalnotix.valley.codec.RefCodec;
import com.jalnotix.valley.codec.SeedCodec;
import com.jalnotix.valley.math.Node;
import com.jalnotix.valley.world.river.River;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseRouterData;

public record RiverFunction(Holder<DensityFunction> continents, int seed, River.Config config) implements DensityFunction.SimpleFunction {
    public static final MapCodec<RiverFunction> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            RefCodec.of(NoiseRouterData.CONTINENTS).forGetter(RiverFunction::continents),
            SeedCodec.FieldOf("seed").forGetter(RiverFunction::seed),
            Codecs.RIVER.fieldOf("config").forGetter(RiverFunction::config)
    ).apply(i, RiverFunction::new));

    @Override
    public double compute(FunctionContext context) {
        Node continentalness = (x, z) -> continents.value().compute(new SinglePointContext((int) Math.floor(x), 0, (int) Math.floor(z)));
        // Each call costs one continents sample for an ocean point and 50 otherwise, because River
        // also samples its 7x7 lattice.
        return new River(seed, config, continentalness).eval(context.blockX(), context.blockZ());
    }

    @Override
    public double minValue() {
        return 0;
    }

    @Override
    public double maxValue() {
        return 1;
    }

    @Override
    public KeyDispatchDataCodec<RiverFunction> codec() {
        return KeyDispatchDataCodec.of(CODEC);
    }

    public static RiverFunction Preset() {
        return new RiverFunction(Holder.direct(NodeFunction.Continents()), SeedCodec.UNSEEDED, River.DEFAULTS);
    }
}
