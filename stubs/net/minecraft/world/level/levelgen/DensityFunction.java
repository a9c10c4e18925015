// Stand-in for Minecraft's DensityFunction: a value at a block, read from data by its registered "type".
package net.minecraft.world.level.levelgen;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.KeyDispatchDataCodec;

public interface DensityFunction {
    Codec<DensityFunction> DIRECT_CODEC = new Codec<>() {
        public <T> DataResult<Pair<DensityFunction, T>> decode(DynamicOps<T> ops, T input) {
            return ops.get(input, "type").flatMap(ops::getStringValue)
                    .flatMap(id -> Optional.ofNullable(BuiltInRegistries.DENSITY_FUNCTION_TYPE.get(ResourceLocation.parse(id)))
                            .map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown density function type: " + id)))
                    .flatMap(codec -> codec.codec().decode(ops, input)).map(pair -> Pair.of(pair.getFirst(), pair.getSecond()));
        }

        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(DensityFunction input, DynamicOps<T> ops, T prefix) {
            MapCodec<DensityFunction> codec = (MapCodec<DensityFunction>) input.codec().codec();
            ResourceLocation id = BuiltInRegistries.DENSITY_FUNCTION_TYPE.getKey(codec);
            if (id == null) {
                return DataResult.error(() -> "Unregistered density function type: " + input);
            }
            return codec.encode(input, ops, ops.mapBuilder().add("type", ops.createString(id.toString()))).build(prefix);
        }
    };

    /**
     * Here a function needs only compute, its bounds and its codec, while the game's functions
     * also implement fillArray and mapAll.
     */
    double compute(FunctionContext context);

    double minValue();

    double maxValue();

    KeyDispatchDataCodec<? extends DensityFunction> codec();

    interface FunctionContext {
        int blockX();

        int blockY();

        int blockZ();
    }

    record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {}

    interface SimpleFunction extends DensityFunction {}
}
