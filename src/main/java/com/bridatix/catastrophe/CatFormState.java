/*
 * Holds each player's cat form, lying-down flag and transform cooldown in static in-memory
 * collections keyed by UUID, so nothing here survives a restart, and the concurrent sets and map
 * keep separate threads from corrupting the shared state. toggleCat flips the form through setCat,
 * which adds or removes three transient attribute modifiers with fixed ids and rescales health to
 * match, then stores the game tick at which the next transform is allowed.
 * transformCooldownSeconds reads that tick back, and clear, called by CatServerEvents on logout
 * and respawn, drops every entry and modifier for the player.
 */
package com.bridatix.catastrophe;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class CatFormState {
    /**
     * 600 ticks is 30 seconds at the game's 20 ticks per second.
     */
    private static final long TRANSFORM_COOLDOWN_TICKS = 600L;
    private static final ResourceLocation CAT_SCALE_ID =
        ResourceLocation.fromNamespaceAndPath(CatAstrophe.MODID, "cat_scale");
    private static final ResourceLocation CAT_SPEED_ID =
        ResourceLocation.fromNamespaceAndPath(CatAstrophe.MODID, "cat_speed");
    private static final ResourceLocation CAT_HEALTH_ID =
        ResourceLocation.fromNamespaceAndPath(CatAstrophe.MODID, "cat_health");
    private static final Set<UUID> CATS = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> LYING_DOWN = ConcurrentHashMap.newKeySet();
    /**
     * Stores an absolute game tick rather than a countdown, so nothing has to decrement it each
     * tick.
     */
    private static final ConcurrentMap<UUID, Long> NEXT_TRANSFORM_TICK = new ConcurrentHashMap<>();

    private CatFormState() {
    }

    public static boolean isCat(ServerPlayer player) {
        return CATS.contains(player.getUUID());
    }

    public static boolean isLyingDown(ServerPlayer player) {
        return LYING_DOWN.contains(player.getUUID());
    }

    public static boolean toggleCat(ServerPlayer player) {
        boolean cat = !isCat(player);
        setCat(player, cat);
        // The cooldown is set whichever way the toggle went.
        NEXT_TRANSFORM_TICK.put(player.getUUID(), player.level().getGameTime() + TRANSFORM_COOLDOWN_TICKS);
        return cat;
    }

    public static long transformCooldownSeconds(ServerPlayer player) {
        // A player with no entry defaults to tick 0, which is always in the past, so the result is
        // no cooldown.
        long remainingTicks = NEXT_TRANSFORM_TICK.getOrDefault(player.getUUID(), 0L) - player.level().getGameTime();
        if (remainingTicks <= 0L) {
            return 0L;
        }
        // round up to whole seconds
        return (remainingTicks + 19L) / 20L;
    }

    public static boolean toggleLyingDown(ServerPlayer player) {
        boolean lyingDown = !isLyingDown(player);
        if (lyingDown) {
            LYING_DOWN.add(player.getUUID());
        } else {
            LYING_DOWN.remove(player.getUUID());
        }
        return lyingDown;
    }

    /**
     * Unlike setCat, this neither rescales health nor refreshes dimensions. It also removes the
     * cooldown, so the next transform is allowed at once.
     */
    public static void clear(ServerPlayer player) {
        CATS.remove(player.getUUID());
        LYING_DOWN.remove(player.getUUID());
        NEXT_TRANSFORM_TICK.remove(player.getUUID());
        removeAttributeModifier(player, Attributes.SCALE, CAT_SCALE_ID);
        removeAttributeModifier(player, Attributes.MOVEMENT_SPEED, CAT_SPEED_ID);
        removeAttributeModifier(player, Attributes.MAX_HEALTH, CAT_HEALTH_ID);
    }

    private static void setCat(ServerPlayer player, boolean cat) {
        // The ratio is taken before the modifiers change max health. The guard for max health at
        // or below 0 avoids a division by zero.
        float healthRatio = player.getMaxHealth() <= 0.0F ? 1.0F : player.getHealth() / player.getMaxHealth();
        if (cat) {
            CATS.add(player.getUUID());
            // ADD_MULTIPLIED_BASE adds amount × base, so a base scale of 1.0 becomes 0.35. A base
            // speed of 0.1 gains 0.015 from the next line.
            addAttributeModifier(player, Attributes.SCALE, CAT_SCALE_ID, -0.65D);
            addAttributeModifier(player, Attributes.MOVEMENT_SPEED, CAT_SPEED_ID, 0.15D);
            // ADD_MULTIPLIED_TOTAL applies after the other modifiers, so a max health of 20
            // becomes 10.
            addAttributeModifier(
                player,
                Attributes.MAX_HEALTH,
                CAT_HEALTH_ID,
                -0.5D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            );
        } else {
            CATS.remove(player.getUUID());
            // Returning to human form also ends lying down, so a human never keeps the swimming
            // pose.
            LYING_DOWN.remove(player.getUUID());
            removeAttributeModifier(player, Attributes.SCALE, CAT_SCALE_ID);
            removeAttributeModifier(player, Attributes.MOVEMENT_SPEED, CAT_SPEED_ID);
            removeAttributeModifier(player, Attributes.MAX_HEALTH, CAT_HEALTH_ID);
        }
        // Keeps the same fraction of health. Worked example: 15 of 20 is 0.75, which becomes 7.5
        // of 10 in cat form and 15 of 20 again when human. The floor of 1 stops a very low ratio
        // from killing the player, for example 1 of 20 would otherwise become 0.5.
        player.setHealth(Math.max(1.0F, player.getMaxHealth() * healthRatio));
        // Dimensions are recomputed so the hitbox follows the new scale.
        player.refreshDimensions();
    }

    private static void addAttributeModifier(
        ServerPlayer player,
        Holder<Attribute> attribute,
        ResourceLocation id,
        double amount
    ) {
        addAttributeModifier(player, attribute, id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    private static void addAttributeModifier(
        ServerPlayer player,
        Holder<Attribute> attribute,
        ResourceLocation id,
        double amount,
        AttributeModifier.Operation operation
    ) {
        AttributeInstance instance = player.getAttribute(attribute);
        // Checking for the id first means a repeated add leaves the single existing modifier in
        // place instead of stacking a second one. Transient modifiers are not saved with the
        // player.
        if (instance != null && instance.getModifier(id) == null) {
            instance.addTransientModifier(new AttributeModifier(id, amount, operation));
        }
    }

    private static void removeAttributeModifier(
        ServerPlayer player,
        Holder<Attribute> attribute,
        ResourceLocation id
    ) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance != null && instance.getModifier(id) != null) {
            instance.removeModifier(id);
        }
    }
}
