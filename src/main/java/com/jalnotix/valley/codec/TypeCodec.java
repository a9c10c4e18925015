/*
 * A polymorphic codec that tags each value with a "$type" string naming its registered subtype.
 * Registration fills two tables: names map to holders for decoding, and exact classes map to
 * holders for encoding. Decode reads "$type" and passes the whole input map to that subtype's
 * MapCodec. Encode looks up the value's runtime class, starts a map holding the tag, and lets the
 * subtype codec add its own fields.
 */
package com.jalnotix.valley.codec;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.RecordBuilder;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class TypeCodec<E> implements Codec<E> {
    private static final String TYPE_KEY = "$type";

    private final Map<String, Holder<? extends E>> nameLookup = new HashMap<>();
    /**
     * Identity keys suit Class objects. Lookups use the exact runtime class, so a subclass of a
     * registered class is not found.
     */
    private final Map<Class<?>, Holder<? extends E>> typeLookup = new IdentityHashMap<>();

    public <T extends E> void register(String name, Class<T> clazz, MapCodec<T> codec) {
        Holder<T> holder = new Holder<>(name, clazz, codec);
        // The first registration of a name keeps decoding, while the class table always takes the
        // latest holder.
        nameLookup.putIfAbsent(name, holder);
        typeLookup.put(clazz, holder);
    }

    @Override
    public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
        // Input that is not a map, lacks "$type", or holds a non-string value there all report the
        // same error.
        DataResult<String> type = ops.get(input, TYPE_KEY).flatMap(ops::getStringValue);
        if (type.isError()) {
            return DataResult.error(() -> "Missing type key");
        }

        Holder<? extends E> holder = nameLookup.get(type.getOrThrow());
        if (holder == null) {
            return DataResult.error(() -> "Unknown type: " + type.getOrThrow());
        }

        // The "$type" entry stays in the map handed to the subtype codec, which reads only its own
        // fields.
        return holder.decode(ops, input).map(TypeCodec::RemapResult);
    }

    @Override
    public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
        Holder<? extends E> holder = typeLookup.get(input.getClass());
        if (holder == null) {
            return DataResult.error(() -> "Unregistered type: " + input.getClass());
        }
        // The builder already holds "$type", so build merges the tag and the subtype's fields into
        // the prefix.
        return holder.encode(input, prefix, ops.mapBuilder().add(TYPE_KEY, ops.createString(holder.name)));
    }

    private record Holder<E>(String name, Class<E> type, MapCodec<E> codec) {
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return codec.decoder().decode(ops, input);
        }

        public <V, T> DataResult<T> encode(V instance, T prefix, RecordBuilder<T> builder) {
            // Exact class match only, so the checked cast below cannot fail.
            if (instance.getClass() == type) {
                E value = type.cast(instance);
                return codec.encode(value, builder.ops(), builder).build(prefix);
            }

            return DataResult.error(() -> "Invalid type: " + instance.getClass());
        }
    }

    private static <E, T> Pair<E, T> RemapResult(Pair<? extends E, T> pair) {
        // Pair is invariant, so Pair<? extends E, T> is rebuilt as Pair<E, T> to match the Codec
        // signature.
        return Pair.of(pair.getFirst(), pair.getSecond());
    }
}
