// Game stand-in: a player on the server, in its level from the start.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final String gameMode;

    public ServerPlayer(ServerLevel level, UUID uuid, String gameMode) {
        super(level, uuid);
        this.gameMode = gameMode;
        // Joins the level's players on construction, unlike the game, which adds them later.
        level.players().add(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public boolean isSpectator() {
        return gameMode.equals("spectator");
    }

    public boolean isCreative() {
        return gameMode.equals("creative");
    }
}
