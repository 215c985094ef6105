// Game stand-in: a player's server connection; client and server share one world here, so sending does nothing.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;

public class ServerGamePacketListenerImpl {
    public void send(ClientboundSetEntityMotionPacket packet) {
    }
}
