/*
 * Shared constants and static lifecycle steps: the logger, the mod id, the config and preset
 * paths, and the ids of the two density function types. ForgeMain calls Bootstrap at construction
 * and Init at common setup.
 */
package com.jalnotix.valley;

import com.jalnotix.valley.codec.Codecs;
import com.jalnotix.valley.data.Datapack;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public interface Valley {
    Logger LOG = LogManager.getLogger();

    String MOD_ID = "valley";

    String PRESETS_DIR = "presets";
    String DEFAULT_PRESET = "default";

    ResourceLocation NODE_FUNCTION = ResourceLocation.fromNamespaceAndPath(MOD_ID, "node");
    ResourceLocation RIVER_FUNCTION = ResourceLocation.fromNamespaceAndPath(MOD_ID, "rivers");

    static Path ConfigDir() {
        // The path is relative to the working directory, giving ./Config/valley; PresetsDir adds
        // "presets" beneath it.
        return Path.of(".", "Config", MOD_ID);
    }

    static Path PresetsDir() {
        return ConfigDir().resolve(PRESETS_DIR);
    }

    static void Bootstrap() {
        LOG.info("Bootstrapping Valley Mod");

        Codecs.Bootstrap();

        Datapack.Bootstrap();
    }

    static void Init() {
        LOG.info("Initializing Valley Mod");

        // Runs at common setup, after Bootstrap has already run in the mod constructor.
        Datapack.ExportDefault();
    }
}
