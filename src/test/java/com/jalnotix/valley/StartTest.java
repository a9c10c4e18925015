/*
 * Shared start test that each subclass runs with its own loader name. It deletes any earlier
 * export of the default preset, then runs Main with the loader and a temporary world. It then
 * checks that both density function types are registered. It also checks that the preset was
 * written with a pack.mcmeta, a continents entry and a ridges entry holding no seed.
 */
package com.jalnotix.valley;

import com.jalnotix.valley.data.DataUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.world.level.levelgen.NoiseRouterData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Starts the mod as its loader does; each loader's test runs in a JVM of its own. */
abstract class StartTest {
    private final String loader;

    StartTest(String loader) {
        this.loader = loader;
    }

    @Test
    void registersTheTypesAndExportsTheUnseededPreset(@TempDir Path world) throws Exception {
        Path preset = Valley.PresetsDir().resolve(Valley.DEFAULT_PRESET);
        if (Files.exists(preset)) {
            try (Stream<Path> files = Files.walk(preset)) {
                // Reverse order deletes each file before the directory holding it, since
                // File.delete fails on a non-empty directory.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Main.main(new String[]{loader, world.toString()});
        assertNotNull(BuiltInRegistries.DENSITY_FUNCTION_TYPE.get(Valley.NODE_FUNCTION));
        assertNotNull(BuiltInRegistries.DENSITY_FUNCTION_TYPE.get(Valley.RIVER_FUNCTION));
        assertTrue(Files.exists(preset.resolve("pack.mcmeta")));
        assertTrue(Files.exists(DataUtils.EntryPath(preset, NoiseRouterData.CONTINENTS)));
        assertFalse(Files.readString(DataUtils.EntryPath(preset, NoiseRouterData.RIDGES)).contains("seed"));
    }
}
