// Game stand-in: a registry, a fixed map of keys to values.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Registry<T>(Map<ResourceKey<T>, T> entries) {
    public Optional<Holder<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(entries.get(key)).map(Holder::new);
    }
}
