// Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record codec, and the builder of that codec.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.RecordBuilder;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Function5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private RecordBuilder<Object> encode(O value, RecordBuilder<Object> builder) {
        return codec.encode(getter.apply(value), builder.ops(), builder);
    }

    public static final class Instance<O> {
        /**
         * Here a record can group at most five fields, while DataFixerUpper's Instance.group takes
         * up to sixteen.
         */
        public <A> Group<O, A, Void, Void, Void, Void> group(RecordCodecBuilder<O, A> a) {
            return new Group<>(List.of(a));
        }

        public <A, B> Group<O, A, B, Void, Void, Void> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new Group<>(List.of(a, b));
        }

        public <A, B, C> Group<O, A, B, C, Void, Void> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new Group<>(List.of(a, b, c));
        }

        public <A, B, C, D> Group<O, A, B, C, D, Void> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d) {
            return new Group<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E> Group<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new Group<>(List.of(a, b, c, d, e));
        }
    }

    /** The fields of one record; the types past the last field are Void. */
    @SuppressWarnings("unchecked")
    public record Group<O, A, B, C, D, E>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> instance, Function<A, O> function) {
            return build(v -> function.apply((A) v[0]));
        }

        public MapCodec<O> apply(Instance<O> instance, BiFunction<A, B, O> function) {
            return build(v -> function.apply((A) v[0], (B) v[1]));
        }

        public MapCodec<O> apply(Instance<O> instance, Function3<A, B, C, O> function) {
            return build(v -> function.apply((A) v[0], (B) v[1], (C) v[2]));
        }

        public MapCodec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> function) {
            return build(v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }

        public MapCodec<O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> function) {
            return build(v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]));
        }

        private MapCodec<O> build(Function<Object[], O> constructor) {
            return MapCodec.Of(ops -> fields.stream().flatMap(field -> field.codec.keys(ops)), (ops, map) -> {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> value = fields.get(i).codec.decode(ops, map);
                    // Decoding stops at the first field that fails and returns only that field's
                    // message, while DataFixerUpper combines the messages of every failing field.
                    if (value instanceof DataResult.Error<?> error) {
                        return DataResult.error(error.messageSupplier());
                    }
                    values[i] = value.getOrThrow();
                }
                return DataResult.success(constructor.apply(values));
            }, (value, builder) -> {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    builder = field.encode(value, builder);
                }
                return builder;
            });
        }
    }
}
