/*
 * Forge entry point. On construction it runs the mod bootstrap right away, then hooks common setup
 * to run initialization and hooks the registry event to register the two density function types
 * with their codecs.
 */
package com.jalnotix.valley;

import com.jalnotix.valley.world.density.NodeFunction;
import com.jalnotix.valley.world.density.RiverFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

@Mod(Valley.MOD_ID)
public class ForgeMain {
    public ForgeMain(FMLJavaModLoadingContext ctx) {
        // Bootstrap runs inside the constructor, before either listener below can fire, so the
        // noise codec types are already registered by then.
        Valley.Bootstrap();
        FMLCommonSetupEvent.getBus(ctx.getModBusGroup()).addListener(ForgeMain::Init);
        RegisterEvent.getBus(ctx.getModBusGroup()).addListener(ForgeMain::Register);
    }

    private static void Init(FMLCommonSetupEvent event) {
        Valley.LOG.info("Initializing mod");
        Valley.Init();
    }

    private static void Register(RegisterEvent event) {
        // The same two calls run for every RegisterEvent; Forge only invokes the codec suppliers
        // when the event is for the density function type registry.
        event.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE.key(),
                Valley.NODE_FUNCTION,
                () -> NodeFunction.CODEC);

        event.register(BuiltInRegistries.DENSITY_FUNCTION_TYPE.key(),
                Valley.RIVER_FUNCTION,
                () -> RiverFunction.CODEC);
    }
}
