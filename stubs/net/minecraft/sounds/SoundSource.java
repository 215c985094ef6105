// Game stand-in: sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
