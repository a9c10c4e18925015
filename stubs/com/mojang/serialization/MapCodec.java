// Stand-in for DataFixerUpper's MapCodec: decodes and encodes values as fields of a map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public abstract class MapCodec<A> {
    public abstract <T> Stream<T> keys(DynamicOps<T> ops);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);

    public Codec<A> codec() {
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> MapCodec.this.decode(ops, map)).map(value -> Pair.of(value, input));
            }

            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return MapCodec.this.encode(input, ops, ops.mapBuilder()).build(prefix);
            }
        };
    }

    public Codec<A> decoder() {
        return codec();
    }

    public MapCodec<A> fieldOf(String name) {
        return codec().fieldOf(name);
    }

    /** The fallback stands in for a missing field and for one that fails to decode. */
    public MapCodec<A> orElseGet(Supplier<A> fallback) {
        return Of(this::keys, (ops, map) -> DataResult.success(decode(ops, map).result().orElseGet(fallback)),
                (value, builder) -> encode(value, builder.ops(), builder));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public static <A> MapCodec<A> unit(A value) {
        return Of(ops -> Stream.empty(), (ops, map) -> DataResult.success(value), (input, builder) -> builder);
    }

    public static <A> MapCodec<A> Of(Function<DynamicOps<Object>, Stream<Object>> keys,
            BiFunction<DynamicOps<Object>, MapLike<Object>, DataResult<A>> decode,
            BiFunction<A, RecordBuilder<Object>, RecordBuilder<Object>> encode) {
        return new MapCodec<>() {
            public <T> Stream<T> keys(DynamicOps<T> ops) {
                return Cast(keys.apply(Cast(ops)));
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                return decode.apply(Cast(ops), Cast(input));
            }

            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return Cast(encode.apply(input, Cast(prefix)));
            }
        };
    }

    /** Codecs are generic in the tree type only for the compiler; the stand-ins treat it as Object. */
    @SuppressWarnings("unchecked")
    static <X> X Cast(Object value) {
        return (X) value;
    }
}
