/*
 * A map codec that yields one fixed registry entry instead of reading data. Decoding ignores the
 * input map and looks up its key through the registry getters carried by RegistryOps. Encoding
 * writes nothing, so the holder is always resolved again from the current registry context.
 */
package com.jalnotix.valley.codec;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public class RefCodec<E> extends MapCodec<Holder<E>> {
    private final ResourceKey<E> key;

    public RefCodec(ResourceKey<E> key) {
        this.key = key;
    }

    @Override
    public <T> Stream<T> keys(DynamicOps<T> ops) {
        // No fields are read or written, so the codec claims no keys.
        return Stream.empty();
    }

    public <T> DataResult<Holder<E>> decode(DynamicOps<T> ops, MapLike<T> input) {
        // Only RegistryOps can reach the registries; any other ops, such as plain JSON ops, fail
        // here.
        if (ops instanceof RegistryOps<?> regOps) {
            Optional<HolderGetter<E>> registry = regOps.getter(key.registryKey());
            if (registry.isEmpty()) {
                return DataResult.error(() -> "Registry not found: " + key.registryKey());
            }
            Optional<Holder.Reference<E>> entry = registry.get().get(key);
            if (entry.isEmpty()) {
                return DataResult.error(() -> "Entry not found: " + key);
            }
            return DataResult.success(entry.get(), Lifecycle.stable());
        }

        return DataResult.error(() -> "DynamicOps is not RegistryOps: " + ops.getClass().getName());
    }

    @Override
    public <T> RecordBuilder<T> encode(Holder<E> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
        // The prefix is returned unchanged; the key alone is enough to recover the holder on the
        // next decode.
        return prefix;
    }

    public static <E> RefCodec<E> of(ResourceKey<E> key) {
        return new RefCodec<>(key);
    }
}
