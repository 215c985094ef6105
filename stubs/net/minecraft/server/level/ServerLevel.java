// Game stand-in: the server's world, its players, and sounds shown as text.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> players() {
        return players;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Prints the sound as text instead of sending it to players.
        System.out.printf("[sound] %s %s at %s, volume %.2f, pitch %.3f%n", sound.location(), source, pos, volume, pitch);
    }
}
