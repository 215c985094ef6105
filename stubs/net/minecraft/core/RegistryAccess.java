// Game stand-in: the registries of a world.
package net.minecraft.core;

import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceKey;

public record RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        // A missing registry throws NullPointerException here, not the game's
        // IllegalStateException.
        return (Registry<T>) Objects.requireNonNull(registries.get(key), "Missing registry " + key);
    }
}
