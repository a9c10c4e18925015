/*
 * Map codec for an integer seed field where 0 means unseeded. Decoding keeps a stored nonzero seed
 * and replaces a missing or zero one with Seed.NextInt(); encoding likewise writes a fresh seed in
 * place of 0. While Disable runs its task, decoding yields 0 and encoding writes nothing.
 */
package com.jalnotix.valley.codec;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.jalnotix.valley.math.Seed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

public class SeedCodec extends MapCodec<Integer> {
    public static final int UNSEEDED = 0;
    /**
     * This flag is static, so it is shared by every SeedCodec instance and every thread, not just
     * the field being decoded.
     */
    private static final AtomicBoolean DISABLED = new AtomicBoolean(false);
    private final String key;

    private SeedCodec(String key) {
        this.key = key;
    }

    @Override
    public <T> Stream<T> keys(DynamicOps<T> ops) {
        return Stream.of(ops.createString(key));
    }

    @Override
    public <T> DataResult<Integer> decode(DynamicOps<T> ops, MapLike<T> input) {
        // While disabled, stored seeds are ignored and every decode yields 0.
        if (DISABLED.get()) {
            return DataResult.success(UNSEEDED);
        }
        T value = input.get(key);
        if (value == null) {
            // An absent field gets a fresh seed.
            return DataResult.success(Seed.NextInt());
        }
        // sign is not checked; a missing or unreadable number counts as unseeded
        int seed = ops.getNumberValue(value).map(Number::intValue).result().orElse(UNSEEDED);
        if (seed == UNSEEDED) {
            return DataResult.success(Seed.NextInt());
        }
        return DataResult.success(seed);
    }

    @Override
    public <T> RecordBuilder<T> encode(Integer input, DynamicOps<T> ops, RecordBuilder<T> builder) {
        if (DISABLED.get()) {
            return builder;
        }
        // A zero input is never written as 0; a fresh seed is written instead, so encoded output
        // holds 0 only if Seed.NextInt() returned it.
        if (input != UNSEEDED) {
            return builder.add(key, ops.createInt(input));
        }
        return builder.add(key, ops.createInt(Seed.NextInt()));
    }

    public static SeedCodec FieldOf(String key) {
        return new SeedCodec(key);
    }

    public static void Disable(Runnable task) {
        DISABLED.set(true);
        task.run();
        DISABLED.set(false);
    }
}
