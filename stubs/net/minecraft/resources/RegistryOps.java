// Stand-in for Minecraft's RegistryOps, for JSON only (T is JsonElement): serves the registries its creator hands in.
package net.minecraft.resources;

import com.mojang.serialization.JsonOps;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;

public class RegistryOps<T> extends JsonOps {
    private final Map<ResourceKey<?>, HolderGetter<?>> getters;

    public RegistryOps(Map<ResourceKey<?>, HolderGetter<?>> getters) {
        this.getters = getters;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<HolderGetter<E>> getter(ResourceKey<? extends Registry<? extends E>> key) {
        return Optional.ofNullable((HolderGetter<E>) getters.get(key));
    }
}
