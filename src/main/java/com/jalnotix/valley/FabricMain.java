package com.jalnotix.valley;

import com.jalnotix.valley.world.density.NodeFunction;
import com.jalnotix.valley.world.density.RiverFunction;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public class FabricMain implements ModInitializer {

    @Override
    public void onInitialize() {
        // Bootstrap runs first.
        Valley.Bootstrap();

        // Both codecs are registered between Bootstrap and Init, so Init runs only after the node
        // and river functions are in the registry.
        class_2378.method_10230(class_7923.field_41160, Valley.NODE_FUNCTION, NodeFunction.CODEC);
        class_2378.method_10230(class_7923.field_41160, Valley.RIVER_FUNCTION, RiverFunction.CODEC);

        Valley.Init();
    }
}
