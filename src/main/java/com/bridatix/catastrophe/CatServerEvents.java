/*
 * Server-side effects of cat form. Cats take no fall damage, creepers near a visible cat drop
 * their target, stop swelling and run away, and lying down holds the player in the swimming pose
 * with damped horizontal motion. Logout and respawn reset the player's state through
 * CatFormState.clear.
 */
package com.bridatix.catastrophe;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class CatServerEvents {
    /**
     * Measured in blocks. nearestCat compares squared distances against it.
     */
    private static final double CREEPER_FEAR_RANGE = 10.0D;

    private CatServerEvents() {
    }

    @SubscribeEvent
    public static void noCatFallDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
            && CatFormState.isCat(player)
            && event.getSource().is(DamageTypes.FALL)) {
            // Cancelling the incoming damage event stops the fall damage entirely, before armour
            // or any other reduction is applied.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void tickEntity(EntityTickEvent.Post event) {
        // This runs for every creeper on every server tick, and each run scans all players in the
        // level.
        if (event.getEntity() instanceof Creeper creeper && creeper.level() instanceof ServerLevel level) {
            scareCreeper(level, creeper);
        }
    }

    @SubscribeEvent
    public static void tickPlayer(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player && CatFormState.isLyingDown(player)) {
            // The pose is set again on every tick, which keeps the player in the low swimming pose
            // while the lying-down flag is on.
            player.setPose(Pose.SWIMMING);
            // Horizontal velocity is multiplied by 0.2 each tick, for example 0.5 becomes 0.1,
            // while the vertical part is left alone so gravity and jumping still work.
            player.setDeltaMovement(player.getDeltaMovement().multiply(0.2D, 1.0D, 0.2D));
            // The client drives its own player's movement, so the damped velocity is sent to it
            // explicitly.
            player.connection.send(new ClientboundSetEntityMotionPacket(player));
        }
    }

    @SubscribeEvent
    public static void playerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CatFormState.clear(player);
        }
    }

    @SubscribeEvent
    public static void playerRespawned(PlayerEvent.PlayerRespawnEvent event) {
        // The new entity lacks the transient modifiers, so the player comes back human.
        if (event.getEntity() instanceof ServerPlayer player) {
            CatFormState.clear(player);
        }
    }

    private static void scareCreeper(ServerLevel level, Creeper creeper) {
        ServerPlayer cat = nearestCat(level, creeper);
        if (cat == null) {
            return;
        }

        creeper.setTarget(null);
        // A negative swell direction makes the fuse count back down instead of building toward an
        // explosion.
        creeper.setSwellDir(-1);

        Vec3 away = creeper.position().subtract(cat.position());
        // When the creeper and the cat are within about 0.03 blocks of each other, the difference
        // is too short to normalise, so a random horizontal direction is used instead, with each
        // component in [-0.5, 0.5).
        if (away.lengthSqr() < 0.001D) {
            away = new Vec3(creeper.getRandom().nextDouble() - 0.5D, 0.0D, creeper.getRandom().nextDouble() - 0.5D);
        }
        // The flee point is 8 blocks from the creeper, directly away from the cat. The navigation
        // speed factor of 1.35 makes it run faster than its normal pace.
        Vec3 target = creeper.position().add(away.normalize().scale(8.0D));
        creeper.getNavigation().moveTo(target.x, target.y, target.z, 1.35D);
    }

    private static ServerPlayer nearestCat(ServerLevel level, Creeper creeper) {
        // Starting at 10² = 100 means only players strictly closer than 10 blocks can be chosen,
        // and the result is null if none is.
        double bestDistance = CREEPER_FEAR_RANGE * CREEPER_FEAR_RANGE;
        ServerPlayer best = null;
        for (ServerPlayer player : level.players()) {
            if (!CatFormState.isCat(player) || player.isSpectator() || player.isCreative()) {
                continue;
            }

            double distance = player.distanceToSqr(creeper);
            // The line-of-sight test runs only for a player who is already closer than the best so
            // far, which keeps this costlier check to a minimum.
            if (distance < bestDistance && creeper.hasLineOfSight(player)) {
                bestDistance = distance;
                best = player;
            }
        }
        return best;
    }
}
