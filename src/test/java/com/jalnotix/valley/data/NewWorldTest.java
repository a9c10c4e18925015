/*
 * Checks Datapack.EnablePack on new and existing worlds. On a fresh world, the first call writes
 * the seeded pack and selects its profile. A second call returns false and leaves the written
 * ridges file unchanged. A world that already has a level.dat gets no datapacks folder at all.
 */
package com.jalnotix.valley.data;

import com.jalnotix.valley.FabricMain;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.levelgen.NoiseRouterData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class NewWorldTest {
    @BeforeAll
    static void start() {
        // Fabric initialisation runs once before both tests.
        new FabricMain().onInitialize();
    }

    @Test
    void enablesTheSeededPackOnce(@TempDir Path world) throws Exception {
        Path datapacks = world.resolve("datapacks");
        PackRepository repo = new PackRepository(datapacks);
        assertTrue(Datapack.EnablePack(datapacks, repo));
        assertTrue(repo.getSelectedIds().contains(Datapack.PROFILE_ID));
        Path ridges = DataUtils.EntryPath(datapacks.resolve(Datapack.PROFILE_DIR), NoiseRouterData.RIDGES);
        String written = Files.readString(ridges);
        // Unlike the exported preset, the seeded pack writes a seed field into ridges.
        assertTrue(written.contains("\"seed\""));
        assertFalse(Datapack.EnablePack(datapacks, repo));
        assertEquals(written, Files.readString(ridges));
    }

    @Test
    void leavesAnExistingSaveAlone(@TempDir Path world) throws Exception {
        Files.writeString(world.resolve("level.dat"), "");
        Path datapacks = world.resolve("datapacks");
        assertFalse(Datapack.EnablePack(datapacks, new PackRepository(datapacks)));
        assertFalse(Files.exists(datapacks));
    }
}
