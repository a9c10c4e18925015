/*
 * Mojang serialization codecs for splines, river settings and the tree of noise nodes. Node types
 * are polymorphic: NOISE_TYPE picks a concrete codec from a "$type" name, and the node codecs use
 * NOISE_TYPE for their source fields, so nested trees decode recursively. Bootstrap must run
 * before any node is decoded or encoded, because TypeCodec starts empty and reports unregistered
 * names and classes as errors.
 */
package com.jalnotix.valley.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.jalnotix.valley.math.Cell;
import com.jalnotix.valley.math.Node;
import com.jalnotix.valley.math.Simplex;
import com.jalnotix.valley.math.Spline;
import com.jalnotix.valley.world.river.River;

import java.util.stream.Stream;

public interface Codecs {
    /**
     * A spline is stored as {"points": [[a, b], ...]}, where each point is a two-element list;
     * Spline::toList and Spline::FromList convert in each direction.
     */
    MapCodec<Spline> SPLINE = RecordCodecBuilder.mapCodec(i -> i.group(
            Misc.SPLINE_POINT.listOf().fieldOf("points").forGetter(Spline::toList)
    ).apply(i, Spline::FromList));

    /**
     * Each field falls back to the matching River.DEFAULTS value when it is missing or fails to
     * decode. For example, {} yields the defaults, and a scale of 0, below the minimum of 1, is
     * replaced by the default scale.
     */
    Codec<River.Config> RIVER = RecordCodecBuilder.create(instance -> instance.group(
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("scale").orElseGet(River.DEFAULTS::scale).forGetter(River.Config::scale),
            Codec.doubleRange(-1, 1).fieldOf("ocean").orElseGet(River.DEFAULTS::ocean).forGetter(River.Config::ocean),
            Codec.doubleRange(-1, 1).fieldOf("coast").orElseGet(River.DEFAULTS::coast).forGetter(River.Config::coast),
            SPLINE.fieldOf("river_radius").orElseGet(River.DEFAULTS::riverRadius).forGetter(River.Config::riverRadius),
            SPLINE.fieldOf("valley_radius").orElseGet(River.DEFAULTS::valleyRadius).forGetter(River.Config::valleyRadius)
    ).apply(instance, (scale, ocean, coast, riverRadius, valleyRadius) -> {
        return new River.Config(scale, ocean, coast, riverRadius, valleyRadius);
    }));

    interface Noise {
        TypeCodec<Node> NOISE_TYPE = new TypeCodec<>();

        /**
         * Simplex has no fields, so only its type tag is needed and it always decodes to the
         * shared INSTANCE.
         */
        MapCodec<Simplex> SIMPLEX = MapCodec.unit(Simplex.INSTANCE);

        /**
         * Names must match the enum constants exactly; an unknown one decodes to an error.
         */
        Codec<Cell.GridType> GRID_TYPE = Codec.stringResolver(Enum::name, name -> Stream.of(Cell.GridType.values()).filter(t -> t.name().equals(name)).findAny().orElse(null));

        /**
         * Resolved the same way as GRID_TYPE.
         */
        Codec<Cell.ResultType> RESULT_TYPE = Codec.stringResolver(Enum::name, name -> Stream.of(Cell.ResultType.values()).filter(t -> t.name().equals(name)).findAny().orElse(null));

        MapCodec<Cell> CELL = RecordCodecBuilder.mapCodec(i -> i.group(
                GRID_TYPE.fieldOf("grid").forGetter(Cell::grid),
                RESULT_TYPE.fieldOf("result").forGetter(Cell::result),
                Codec.doubleRange(0, 1).fieldOf("jitter").forGetter(Cell::jitter)
        ).apply(i, Cell::new));

        /**
         * Only "source" recurses through NOISE_TYPE; octaves, lacunarity and gain accept any
         * value.
         */
        MapCodec<Node.FBM> FBM = RecordCodecBuilder.mapCodec(i -> i.group(
                NOISE_TYPE.fieldOf("source").forGetter(Node.FBM::source),
                Codec.INT.fieldOf("octaves").forGetter(Node.FBM::octaves),
                Codec.DOUBLE.fieldOf("lacunarity").forGetter(Node.FBM::lacunarity),
                Codec.DOUBLE.fieldOf("gain").forGetter(Node.FBM::gain)
        ).apply(i, Node::Fbm));

        MapCodec<Node.Remap> REMAP = RecordCodecBuilder.mapCodec(i -> i.group(
                NOISE_TYPE.fieldOf("source").forGetter(Node.Remap::source),
                SPLINE.fieldOf("spline").forGetter(Node.Remap::spline)
        ).apply(i, Node::Remap));

        MapCodec<Node.Scale> SCALE = RecordCodecBuilder.mapCodec(i -> i.group(
                NOISE_TYPE.fieldOf("source").forGetter(Node.Scale::source),
                Codec.INT.fieldOf("scale").forGetter(Node.Scale::scale)
        ).apply(i, Node::Scale));

        MapCodec<Node.Warp> WARP = RecordCodecBuilder.mapCodec(i -> i.group(
                NOISE_TYPE.fieldOf("source").forGetter(Node.Warp::source),
                NOISE_TYPE.fieldOf("warp").forGetter(Node.Warp::warp),
                Codec.DOUBLE.fieldOf("frequency").forGetter(Node.Warp::frequency),
                Codec.DOUBLE.fieldOf("amplitude").forGetter(Node.Warp::amplitude)
        ).apply(i, Node::Warp));
    }

    interface Misc {
        /**
         * A point must be exactly two doubles; a list of any other length fails to decode.
         */
        Codec<Spline.Point> SPLINE_POINT = Codec.DOUBLE.listOf(2, 2).xmap(Spline.Point::FromList, Spline.Point::toList);
    }

    /**
     * Each node class is bound to its "$type" name. Encoding matches the exact runtime class, so a
     * subclass of a registered class does not encode. For decoding, the first registration of a
     * name wins.
     */
    static void Bootstrap() {
        Noise.NOISE_TYPE.register("Simplex", Simplex.class, Noise.SIMPLEX);
        Noise.NOISE_TYPE.register("Cell", Cell.class, Noise.CELL);
        Noise.NOISE_TYPE.register("FBM", Node.FBM.class, Noise.FBM);
        Noise.NOISE_TYPE.register("Remap", Node.Remap.class, Noise.REMAP);
        Noise.NOISE_TYPE.register("Scale", Node.Scale.class, Noise.SCALE);
        Noise.NOISE_TYPE.register("Warp", Node.Warp.class, Noise.WARP);
    }
}
