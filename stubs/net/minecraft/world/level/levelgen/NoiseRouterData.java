// Stand-in for Minecraft's NoiseRouterData: the keys of the overworld density functions this mod replaces.
package net.minecraft.world.level.levelgen;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface NoiseRouterData {
    ResourceKey<DensityFunction> CONTINENTS = Key("overworld/continents");
    ResourceKey<DensityFunction> RIDGES = Key("overworld/ridges");

    private static ResourceKey<DensityFunction> Key(String path) {
        return ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "worldgen/density_function")),
                ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
