// Stand-in for the game and its mod loaders: starts the mod as Fabric or Forge would, then opens a world as the game does.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalnotix.valley.ForgeMain;
import com.jalnotix.valley.data.DataUtils;
import com.jalnotix.valley.data.Datapack;
import com.jalnotix.valley.world.river.River;
import com.mojang.datafixers.util.Pair;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunction.SinglePointContext;
import net.minecraft.world.level.levelgen.NoiseRouterData;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        if (args[0].equals("fabric")) {
            try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
                String entry = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
                ((ModInitializer) Class.forName(entry).getConstructor().newInstance()).onInitialize();
            }
        } else {
            BusGroup group = new BusGroup();
            new ForgeMain(new FMLJavaModLoadingContext(group));
            RegisterEvent.getBus(group).post(new RegisterEvent(BuiltInRegistries.DENSITY_FUNCTION_TYPE));
            FMLCommonSetupEvent.getBus(group).post(new FMLCommonSetupEvent());
        }
        Path datapacks = Path.of(args[1], "datapacks"), levelDat = Path.of(args[1], "level.dat");
        PackRepository repo = new PackRepository(datapacks);
        if (Files.exists(levelDat)) {
            repo.setSelected(Files.readAllLines(levelDat));
        }
        Datapack.EnablePack(datapacks, repo);
        Files.createDirectories(levelDat.getParent());
        Files.write(levelDat, repo.getSelectedIds());
        if (!repo.getSelectedIds().contains(Datapack.PROFILE_ID)) {
            System.out.println("Pack " + Datapack.PROFILE_ID + " is not enabled");
            return;
        }
        // Only this mod's pack folder is read here, while the game layers every enabled pack over
        // its built-in data.
        var functions = Load(datapacks.resolve(Datapack.PROFILE_DIR));
        // One character for 32 blocks: '~' ocean, '#' river, '+' valley slope, '.' the rest.
        for (int z = -24; z < 24; z++) {
            StringBuilder line = new StringBuilder();
            for (int x = -48; x < 48; x++) {
                var point = new SinglePointContext(x * 32, 0, z * 32);
                double ridges = functions.getSecond().compute(point);
                line.append(functions.getFirst().compute(point) < River.DEFAULTS.ocean() ? '~' : ridges < 0.1 ? '#' : ridges < 1 ? '+' : '.');
            }
            System.out.println(line);
        }
    }

    /** Reads the continents, then the ridges, to which the continents are served as a registry entry. */
    public static Pair<DensityFunction, DensityFunction> Load(Path pack) throws Exception {
        Map<ResourceKey<?>, HolderGetter<?>> registries = new HashMap<>();
        RegistryOps<JsonElement> ops = new RegistryOps<>(registries);
        DensityFunction continents = Read(ops, DataUtils.EntryPath(pack, NoiseRouterData.CONTINENTS));
        // Here only the continents entry resolves, while the game's lookup serves every density
        // function in the registry.
        HolderGetter<DensityFunction> getter = key -> Optional.of(new Holder.Reference<>(key, continents)).filter(ref -> key.equals(NoiseRouterData.CONTINENTS));
        registries.put(NoiseRouterData.CONTINENTS.registryKey(), getter);
        return Pair.of(continents, Read(ops, DataUtils.EntryPath(pack, NoiseRouterData.RIDGES)));
    }

    private static DensityFunction Read(RegistryOps<JsonElement> ops, Path file) throws Exception {
        try (Reader reader = Files.newBufferedReader(file)) {
            return DensityFunction.DIRECT_CODEC.decode(ops, JsonParser.parseReader(reader)).getOrThrow().getFirst();
        }
    }
}
