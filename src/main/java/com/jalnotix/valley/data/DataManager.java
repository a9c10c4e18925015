/*
 * Keeps an ordered list of data entries, each pairing a value supplier with its registry key and
 * codec, and lets callers iterate them to export each one as JSON. A nested record carries
 * pack.mcmeta metadata with its codec.
 */
package com.jalnotix.valley.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;

import org.jetbrains.annotations.NotNull;

public class DataManager implements Iterable<DataManager.Entry<?>> {
    private final List<Entry<?>> entries = new ArrayList<>();

    <E> void register(Supplier<E> supplier, ResourceKey<E> key, Codec<E> codec, boolean seeded) {
        // Entries keep registration order, and duplicate keys are not checked, so a key registered
        // twice is iterated twice.
        entries.add(new Entry<>(supplier, key, codec, seeded));
    }

    @Override
    public @NotNull Iterator<Entry<?>> iterator() {
        return entries.iterator();
    }

    public record Entry<E>(Supplier<E> supplier, ResourceKey<E> key, Codec<E> codec, boolean seeded) {
        public boolean export(Path dir) {
            // The supplier runs on every export, so each call encodes a freshly built value.
            return DataUtils.Export(dir, supplier.get(), key, codec);
        }
    }

    public record Metadata(PackMetadataSection metadata) {

        private static final String FIELD_NAME = PackMetadataSection.SERVER_TYPE.name();

        public static final Codec<Metadata> CODEC = RecordCodecBuilder.create(i -> i.group(
                PackMetadataSection.SERVER_TYPE.codec().fieldOf(FIELD_NAME).forGetter(Metadata::metadata)
        ).apply(i, Metadata::new));
    }
}
