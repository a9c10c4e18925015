// Stand-in for Minecraft's BuiltInRegistries: only the registry this mod adds to.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.DensityFunction;

public interface BuiltInRegistries {
    /**
     * Here the registry starts empty, without the game's own density function types.
     */
    Registry<MapCodec<? extends DensityFunction>> DENSITY_FUNCTION_TYPE = new Registry<>(
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "worldgen/density_function_type")));
}
