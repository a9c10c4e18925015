/*
 * Tests the river density function. The exported default preset, loaded back, must keep every
 * ocean point at 1 while still producing both river bed and dry land. The config and seed codecs
 * must fill defaults, supply a nonzero seed when it is missing or 0, and omit the seed while
 * disabled. Two seeds must place rivers differently.
 */
package com.jalnotix.valley.world.density;

import com.google.gson.JsonParser;
import com.jalnotix.valley.FabricMain;
import com.jalnotix.valley.codec.Codecs;
import com.jalnotix.valley.codec.SeedCodec;
import com.jalnotix.valley.data.Datapack;
import com.jalnotix.valley.world.river.River;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;

import net.minecraft.core.Holder;
import net.minecraft.server.Main;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunction.SinglePointContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class RiverFunctionTest {
    /**
     * Decodes JSON text with the given codec and throws on error; Gson's lenient parser accepts
     * the single-quoted JSON used below.
     */
    private static <A> A Read(Codec<A> codec, String json) {
        return codec.decode(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow().getFirst();
    }

    @Test
    void exportedPresetCarvesRiversIntoLand(@TempDir Path pack) throws Exception {
        new FabricMain().onInitialize();
        Datapack.ExportDefault(pack);
        // The returned pair holds continents first and ridges second, as read below.
        var functions = Main.Load(pack);
        boolean river = false, land = false;
        // Steps of 8 blocks in x and 96 in z give 750 x 63 points across a 6000-block square.
        for (int x = -3000; x < 3000; x += 8) {
            for (int z = -3000; z < 3000; z += 96) {
                var point = new SinglePointContext(x, 0, z);
                double continents = functions.getFirst().compute(point), ridges = functions.getSecond().compute(point);
                // Below the ocean threshold the river value must be exactly 1, matching River's
                // early return.
                assertTrue(continents >= River.DEFAULTS.ocean() || ridges == 1);
                river |= ridges == 0;
                land |= ridges == 1 && continents > River.DEFAULTS.coast();
            }
        }
        assertTrue(river && land);
    }

    @Test
    void codecsFallBackDrawSeedsAndNeedRegistries() {
        // A given ocean of 5 still reads as the default ocean, and missing fields take their
        // defaults.
        River.Config config = Read(Codecs.RIVER, "{'scale': 100, 'ocean': 5}");
        assertEquals(100, config.scale());
        assertEquals(River.DEFAULTS.ocean(), config.ocean());
        // assertSame shows that the default spline object itself is reused.
        assertSame(River.DEFAULTS.valleyRadius(), config.valleyRadius());
        Codec<Integer> seed = SeedCodec.FieldOf("seed").codec();
        assertNotEquals(0, Read(seed, "{}"));
        assertNotEquals(0, Read(seed, "{'seed': 0}"));
        assertEquals(42, Read(seed, "{'seed': 42}"));
        // While disabled, encoding writes no seed key.
        SeedCodec.Disable(() -> assertFalse(seed.encode(42, JsonOps.INSTANCE, JsonOps.INSTANCE.empty()).getOrThrow().getAsJsonObject().has("seed")));
        assertTrue(RiverFunction.CODEC.codec().decode(JsonOps.INSTANCE, JsonParser.parseString("{'seed': 1}")).isError());
    }

    @Test
    void seedsPlaceRiversDifferently() {
        Holder<DensityFunction> continents = Holder.direct(NodeFunction.Continents());
        boolean differ = false;
        // Samples a line at z = 1200 every 8 blocks; a single differing point is enough.
        for (int x = 0; x < 4000; x += 8) {
            var point = new SinglePointContext(x, 0, 1200);
            differ |= new RiverFunction(continents, 1, River.DEFAULTS).compute(point) != new RiverFunction(continents, 2, River.DEFAULTS).compute(point);
        }
        assertTrue(differ);
    }
}
