/*
 * Builds and enables the mod's bundled data pack. Bootstrap must register the density-function
 * entries before any export, since ExportDefault writes pack.mcmeta and then each registered entry
 * into the target folder. EnablePack, given a world's datapack folder, exports the pack there if
 * it is absent, reloads the repository so it sees the folder, and selects it only for worlds
 * without a level.dat.
 */
package com.jalnotix.valley.data;

import com.jalnotix.valley.Valley;
import com.jalnotix.valley.codec.SeedCodec;
import com.jalnotix.valley.world.density.NodeFunction;
import com.jalnotix.valley.world.density.RiverFunction;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.SharedConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseRouterData;

public interface Datapack {

    String PROFILE_DIR = "valley";
    String PROFILE_ID = "file/valley";
    DataManager MANAGER = new DataManager();

    static void Bootstrap() {
        MANAGER.register(RiverFunction::Preset, NoiseRouterData.RIDGES, DensityFunction.DIRECT_CODEC, true);
        MANAGER.register(NodeFunction::Continents, NoiseRouterData.CONTINENTS, DensityFunction.DIRECT_CODEC, false);
    }

    static void ExportDefault() {
        SeedCodec.Disable(() -> ExportDefault(Valley.PresetsDir().resolve(Valley.DEFAULT_PRESET)));
    }

    static void ExportDefault(Path dir) {
        Valley.LOG.info("Exporting datapack to: {}", dir);

        // Non-short-circuit &= keeps exporting the remaining entries after one fails, while still
        // reporting the overall failure.
        boolean result = true;
        result &= ExportMeta(dir);
        for (DataManager.Entry<?> entry : MANAGER) {
            result &= entry.export(dir);
        }

        if (result) {
            Valley.LOG.info("Datapack export completed successfully");
        } else {
            Valley.LOG.error("Datapack export failed");
        }
    }

    static boolean EnablePack(Path dir, PackRepository repo) {
        if (repo.getSelectedIds().contains(PROFILE_ID)) {
            // already enabled
            return false;
        }

        // A level.dat in the world folder above dir means the world already existed, so the pack
        // stays off.
        if (IsExistingSave(dir.getParent())) {
            // don't auto-enable the pack for a pre-existing save
            return false;
        }

        var pack = dir.resolve(PROFILE_DIR);
        // An existing pack folder is not re-exported, so edits made to it are kept.
        if (!Files.exists(pack)) {
            ExportDefault(pack);
            repo.reload();
            // The reload lets the repository discover the new folder; the ID check confirms the
            // export produced a pack it accepts.
            if (!repo.getAvailableIds().contains(PROFILE_ID)) {
                Valley.LOG.error("Datapack export failed, cannot enable datapack: {}", PROFILE_ID);
                return false;
            }
        }

        Valley.LOG.info("Enabling datapack: {}", PROFILE_ID);
        return repo.addPack(PROFILE_ID);
    }

    private static boolean IsExistingSave(Path dir) {
        return Files.exists(dir.resolve("level.dat"));
    }

    private static boolean ExportMeta(Path dir) {
        var file = dir.resolve("pack.mcmeta");
        var description = Component.literal("Valley Data Pack").withColor(0x00FF00);
        var versionRange = SharedConstants.getCurrentVersion().packVersion(PackType.SERVER_DATA).minorRange();
        var metadata = new DataManager.Metadata(new PackMetadataSection(description, versionRange));
        // Sorting is off, so the metadata keeps its codec's field order.
        return DataUtils.Export(file, metadata, DataManager.Metadata.CODEC, false);
    }
}
