/*
 * Encodes values to JSON through their codecs and writes them as pretty-printed files, optionally
 * reordering object keys. The key-based Export maps a registry key to a datapack path with
 * EntryPath, then hands off to the file-based Export with sorting on. Sorting recurses through
 * nested objects, ranking each value with Order.
 */
package com.jalnotix.valley.data;

import com.google.gson.FormattingStyle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.jalnotix.valley.Valley;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public interface DataUtils {

    static <T> boolean Export(Path dir, T value, ResourceKey<?> key, Codec<T> codec) {
        return Export(EntryPath(dir, key), value, codec, true);
    }

    static <T> boolean Export(Path file, T value, Codec<T> codec, boolean sort) {
        Valley.LOG.info("- Exporting file to: {}", file.toAbsolutePath());
        // Returns whether encoding succeeded: encode errors are logged and give false, but an
        // IOException while writing is rethrown unchecked instead of returning false.
        return codec.encode(value, JsonOps.INSTANCE, JsonOps.INSTANCE.empty())
                .ifError(e -> Valley.LOG.error("{}", e.message()))
                .ifSuccess(json -> {
                    try {
                        var path = file.toAbsolutePath();
                        Files.createDirectories(path.getParent());
                        try (BufferedWriter out = Files.newBufferedWriter(path)) {
                            JsonWriter writer = new JsonWriter(out);
                            writer.setFormattingStyle(FormattingStyle.PRETTY);
                            Streams.write(sort ? Sort(json) : json, writer);
                        }
                    } catch (IOException ioe) {
                        throw new RuntimeException(ioe);
                    }
                })
                .isSuccess();
    }

    static Path EntryPath(Path dir, ResourceKey<?> key) {
        // Layout is dir/data/<registry namespace>/<registry path>/<entry path>.json; e.g. registry
        // minecraft:worldgen/density_function with entry path overworld/ridges gives
        // data/minecraft/worldgen/density_function/overworld/ridges.json. The entry's own
        // namespace is not used.
        return dir.resolve("data")
                .resolve(key.registry().getNamespace())
                .resolve(key.registry().getPath())
                .resolve(key.location().getPath() + ".json");
    }

    private static JsonElement Sort(JsonElement element) {
        // Only objects are reordered; arrays are written as they are, so objects inside arrays
        // keep their key order.
        if (!element.isJsonObject()) {
            return element;
        }

        JsonObject result = new JsonObject();

        element.getAsJsonObject().entrySet()
                .stream()
                .sorted(DataUtils::Sort)
                .forEach(entry -> result.add(entry.getKey(), Sort(entry.getValue())));

        return result;
    }

    private static int Sort(Map.Entry<String, JsonElement> first, Map.Entry<String, JsonElement> second) {
        int orderA = Order(first.getValue());
        int orderB = Order(second.getValue());
        if (orderA == orderB) {
            return first.getKey().compareTo(second.getKey());
        }
        // Ranks run from 0 to 2, so the subtraction cannot overflow; e.g. {c:{}, b:[], a:1} is
        // written as a, b, c.
        return orderA - orderB;
    }

    private static int Order(JsonElement element) {
        if (element.isJsonPrimitive()) {
            return 0;
        }
        if (element.isJsonArray()) {
            return 1;
        }
        return 2;
    }

}
