/*
 * Adds the /catastrophe command with three subcommands, transform, meow and lay, each of which
 * runs for the calling player. Transform and lay ask CatFormState for the current form, cooldown
 * and lying state, change that state, and report the result on the action bar with text from
 * CatText. Each handler returns 1 when it acts and 0 when it refuses, and Brigadier uses that as
 * the command's result.
 */
package com.bridatix.catastrophe;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class CatCommands {
    private CatCommands() {
    }

    /**
     * The class itself is registered on the bus, so this method must stay static to be called.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Permission level 0 lets any source use the command. getPlayerOrException throws for a
        // non-player source, such as the console, so the command fails before any handler runs.
        dispatcher.register(Commands.literal("catastrophe")
            .requires(source -> source.hasPermission(0))
            .then(Commands.literal("transform")
                .executes(context -> transform(context.getSource().getPlayerOrException())))
            .then(Commands.literal("meow")
                .executes(context -> meow(context.getSource().getPlayerOrException())))
            .then(Commands.literal("lay")
                .executes(context -> lay(context.getSource().getPlayerOrException()))));
    }

    /**
     * The cooldown check comes before the toggle because toggleCat restarts the cooldown in both
     * directions, into cat form and back to human.
     */
    private static int transform(ServerPlayer player) {
        long cooldownSeconds = CatFormState.transformCooldownSeconds(player);
        if (cooldownSeconds > 0L) {
            // The remaining seconds are rounded up, so the message never shows 0s while a cooldown
            // is still active.
            player.displayClientMessage(CatText.warning(player, "Transform cooldown: " + cooldownSeconds + "s"), true);
            return 0;
        }

        boolean cat = CatFormState.toggleCat(player);
        player.displayClientMessage(CatText.cat(player, cat ? "Cat form" : "Human form"), true);
        // Only the change into cat form meows. Turning human is silent.
        if (cat) {
            playMeow(player);
        }
        return 1;
    }

    private static int meow(ServerPlayer player) {
        playMeow(player);
        player.displayClientMessage(CatText.meow("Meow!"), true);
        return 1;
    }

    /**
     * toggleLyingDown does not check the form itself, so this check is what stops a human from
     * entering the lying state.
     */
    private static int lay(ServerPlayer player) {
        if (!CatFormState.isCat(player)) {
            player.displayClientMessage(CatText.warning(player, "Only cats can lay down."), true);
            return 0;
        }

        boolean lyingDown = CatFormState.toggleLyingDown(player);
        player.displayClientMessage(CatText.cat(player, lyingDown ? "Lying down" : "Standing up"), true);
        return 1;
    }

    /**
     * A null excluded player means everyone nearby hears the sound, including the player. The
     * pitch falls in [0.85, 1.15), since nextFloat returns a value in [0, 1) that is then scaled
     * by 0.3.
     */
    private static void playMeow(ServerPlayer player) {
        player.serverLevel().playSound(
            null,
            player.blockPosition(),
            SoundEvents.CAT_AMBIENT,
            SoundSource.PLAYERS,
            1.0F,
            0.85F + player.getRandom().nextFloat() * 0.3F
        );
    }
}
