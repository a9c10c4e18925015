// Stand-in for Minecraft's Component: a coloured literal text.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record Component(String text, int color) {
    public static final Codec<Component> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("text").forGetter(Component::text),
            Codec.INT.fieldOf("color").forGetter(Component::color)
    ).apply(i, Component::new));

    /**
     * Here a literal is always white, while the game's literal text sets no colour.
     */
    public static Component literal(String text) {
        return new Component(text, 0xFFFFFF);
    }

    public Component withColor(int color) {
        return new Component(text, color);
    }
}
