/*
 * Fabric entry point that runs Valley's bootstrap, registers two custom density function types by
 * codec, then runs Valley's init.
 */
package com.jalnotix.valley;

import com.jalnotix.valley.world.density.NodeFunction;
import com.jalnotix.valley.world.density.RiverFunction;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class FabricMain implements ModInitializer {

    @Override
    public void onInitialize() {
        Valley.Bootstrap();

        // Registering each codec under a Valley key lets worldgen data naming that type decode
        // into the matching density function.
        Registry.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE, Valley.NODE_FUNCTION, NodeFunction.CODEC);
        Registry.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE, Valley.RIVER_FUNCTION, RiverFunction.CODEC);

        Valley.Init();
    }
}
