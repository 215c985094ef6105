// Game stand-in: the client's connection; a command runs on the server as the player.
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

public class ClientPacketListener {
    private final CommandDispatcher<CommandSourceStack> dispatcher;
    private final CommandSourceStack source;

    public ClientPacketListener(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source) {
        this.dispatcher = dispatcher;
        this.source = source;
    }

    /**
     * Runs locally and prints failures, where the game sends the command to the server.
     */
    public void sendCommand(String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException exception) {
            System.out.println("[chat] " + exception.getMessage());
        }
    }
}
