// Game stand-in: a player; messages are shown as text.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Prints to standard output instead of showing the message in game.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
