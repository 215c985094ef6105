// Game stand-in: a typed registry key.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
