// Game stand-in: a registry entry.
package net.minecraft.core;

public record Holder<T>(T value) {
}
