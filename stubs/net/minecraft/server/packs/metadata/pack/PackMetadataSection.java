// Stand-in for Minecraft's PackMetadataSection: the "pack" section of pack.mcmeta.
package net.minecraft.server.packs.metadata.pack;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.SharedConstants.PackFormat;
import net.minecraft.SharedConstants.Range;
import net.minecraft.network.chat.Component;

public record PackMetadataSection(Component description, Range supportedFormats) {
    /**
     * Here a format must be a list of two numbers, while the game also accepts a single number.
     */
    private static final Codec<PackFormat> FORMAT = Codec.INT.listOf(2, 2)
            .xmap(list -> new PackFormat(list.get(0), list.get(1)), format -> List.of(format.major(), format.minor()));

    public static final Type<PackMetadataSection> SERVER_TYPE = new Type<>("pack", RecordCodecBuilder.create(i -> i.group(
            Component.CODEC.fieldOf("description").forGetter(PackMetadataSection::description),
            FORMAT.fieldOf("min_format").forGetter(section -> section.supportedFormats().min()),
            FORMAT.fieldOf("max_format").forGetter(section -> section.supportedFormats().max())
    ).apply(i, (description, min, max) -> new PackMetadataSection(description, new Range(min, max)))));

    public record Type<T>(String name, Codec<T> codec) {}
}
