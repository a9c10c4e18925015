// Stand-in for Forge's RegisterEvent: posted once for each registry, it takes the entries for that one.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterEvent {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public static EventBus<RegisterEvent> getBus(BusGroup group) {
        return group.bus(RegisterEvent.class);
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) {
        if (key.equals(registry.key())) {
            Registry.register((Registry<T>) registry, id, value.get());
        }
    }
}
