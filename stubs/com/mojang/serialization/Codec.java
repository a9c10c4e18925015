// Stand-in for DataFixerUpper's Codec: decodes and encodes values through any DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static com.mojang.serialization.MapCodec.Cast;

public interface Codec<A> {
    Codec<Integer> INT = Of((ops, in) -> ops.getNumberValue(in).map(Number::intValue), (ops, value) -> DataResult.success(ops.createInt(value)));
    Codec<Double> DOUBLE = Of((ops, in) -> ops.getNumberValue(in).map(Number::doubleValue), (ops, value) -> DataResult.success(ops.createNumeric(value)));
    Codec<String> STRING = Of(DynamicOps::getStringValue, (ops, value) -> DataResult.success(ops.createString(value)));

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /**
     * Only decoding checks the range here; DataFixerUpper's intRange and doubleRange check on
     * encode as well.
     */
    static Codec<Integer> intRange(int min, int max) {
        return INT.checked(value -> value >= min && value <= max, "Out of [" + min + ", " + max + "]: ");
    }

    static Codec<Double> doubleRange(double min, double max) {
        return DOUBLE.checked(value -> value >= min && value <= max, "Out of [" + min + ", " + max + "]: ");
    }

    static <A> Codec<A> stringResolver(Function<A, String> toString, Function<String, A> fromString) {
        return STRING.flatXmap(name -> Optional.ofNullable(fromString.apply(name)).map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown name: " + name)), toString);
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return flatXmap(value -> DataResult.success(to.apply(value)), from);
    }

    default Codec<List<A>> listOf() {
        return listOf(0, Integer.MAX_VALUE);
    }

    default Codec<List<A>> listOf(int min, int max) {
        return Of((ops, in) -> ops.getStream(in).flatMap(s -> All(s.map(e -> decode(ops, e).map(Pair::getFirst)).toList()))
                        .flatMap(list -> list.size() >= min && list.size() <= max ? DataResult.success(list)
                                : DataResult.error(() -> "Expected " + min + " to " + max + " elements: " + list)),
                (ops, list) -> All(list.stream().map(value -> encode(value, ops, ops.empty())).toList()).map(l -> ops.createList(l.stream())));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.Of(ops -> Stream.of(ops.createString(name)),
                (ops, map) -> Optional.ofNullable(map.get(name)).map(value -> decode(ops, value).map(Pair::getFirst))
                        .orElseGet(() -> DataResult.error(() -> "No key " + name)),
                (value, builder) -> builder.add(name, encode(value, builder.ops(), builder.ops().empty())));
    }

    private <B> Codec<B> flatXmap(Function<A, DataResult<B>> to, Function<B, A> from) {
        return Of((ops, in) -> decode(ops, in).flatMap(pair -> to.apply(pair.getFirst())), (ops, value) -> encode(from.apply(value), ops, ops.empty()));
    }

    private Codec<A> checked(Predicate<A> test, String message) {
        return flatXmap(value -> test.test(value) ? DataResult.success(value) : DataResult.error(() -> message + value), value -> value);
    }

    private static <R> DataResult<List<R>> All(List<DataResult<R>> results) {
        for (DataResult<R> result : results) {
            if (result instanceof DataResult.Error<R> error) {
                return DataResult.error(error.messageSupplier());
            }
        }
        return DataResult.success(results.stream().map(DataResult::getOrThrow).toList());
    }

    private static <A> Codec<A> Of(BiFunction<DynamicOps<Object>, Object, DataResult<A>> decode,
            BiFunction<DynamicOps<Object>, A, DataResult<Object>> encode) {
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return decode.apply(Cast(ops), input).map(value -> Pair.of(value, ops.empty()));
            }

            // The prefix is ignored here, whereas DataFixerUpper's primitive codecs merge the
            // encoded value into it.
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return Cast(encode.apply(Cast(ops), input));
            }
        };
    }
}
