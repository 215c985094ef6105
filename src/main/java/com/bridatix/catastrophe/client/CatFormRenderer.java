/*
 * Replaces a player's model with a cat whenever that player's scale attribute is 0.5 or less. It
 * cancels the player render and draws a Cat entity that takes its position, yaw, walk speed and
 * lying pose from the player. One cat and one RenderState are kept per player UUID in two static
 * maps. They are dropped when the player leaves a client level, when the client logs out, or when
 * the cat's level no longer matches. RenderState eases the yaw, walk speed and lie-down blend
 * values, and CatSleepAccess writes those blends into the cat's private fields by reflection
 * before each draw.
 */
package com.bridatix.catastrophe.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public final class CatFormRenderer {
    /**
     * Index order matters: setVariant picks an entry from the player's UUID hash, so reordering
     * this list changes which coat each player gets.
     */
    private static final List<ResourceKey<CatVariant>> VARIANTS = List.of(
            CatVariant.TABBY,
            CatVariant.BLACK,
            CatVariant.RED,
            CatVariant.SIAMESE,
            CatVariant.BRITISH_SHORTHAIR,
            CatVariant.CALICO,
            CatVariant.PERSIAN,
            CatVariant.RAGDOLL,
            CatVariant.WHITE,
            CatVariant.JELLIE,
            CatVariant.ALL_BLACK
    );
    /**
     * A null value is stored when cat creation fails, so the next frame sees no cat and tries
     * creating one again.
     */
    private static final Map<UUID, Cat> CATS = new HashMap<>();
    private static final Map<UUID, RenderState> STATES = new HashMap<>();
    /**
     * Built while the class initializes, so a missing field or method fails the first use of this
     * class rather than a later frame.
     */
    private static final CatSleepAccess SLEEP_ACCESS = CatSleepAccess.create();

    private CatFormRenderer() {
    }

    public static void renderCatForm(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Players above half scale are left to the normal player renderer.
        if (player.getAttributeValue(Attributes.SCALE) > 0.5 || player.level() == null) {
            return;
        }

        Cat cat = CATS.get(player.getUUID());
        // A cat made for an earlier level is thrown away with its state, because its stored
        // positions belong to that other level.
        if (cat != null && cat.level() != player.level()) {
            CATS.remove(player.getUUID());
            STATES.remove(player.getUUID());
            cat = null;
        }

        if (cat == null) {
            cat = EntityType.CAT.create(player.level());
            if (cat != null) {
                // The cat is never added to the level here; it only carries pose and animation
                // values for the entity renderer.
                cat.setNoAi(true);
                cat.setSilent(true);
                setVariant(player, cat);
            }
            CATS.put(player.getUUID(), cat);
        }

        if (cat == null) {
            return;
        }

        // A new state starts from the player's current position and yaw, so the first frame shows
        // no motion and no turn.
        RenderState state = STATES.computeIfAbsent(player.getUUID(), ignored -> RenderState.create(player));

        // Runs every render frame and moves 18% of the wrapped gap, turning the short way:
        // smoothed 350 and target 10 give wrapDegrees(-340) = 20, so 350 + 3.6 = 353.6.
        float yaw = state.smoothAngle(player.yBodyRot);
        // Holds the yaw stored by remember at the end of the previous frame, used as the cat's old
        // rotation for interpolation.
        float previousYaw = state.previousBodyRot;
        float pitch = player.getXRot();
        // Crawling on land (swimming pose outside water) is shown as the cat lying down
        boolean lying = !player.isInWater() && player.getPose() == Pose.SWIMMING;
        // Displacement since the last drawn frame, not since the last tick, because remember
        // updates the previous position every frame.
        double dx = player.getX() - state.previousX;
        double dz = player.getZ() - state.previousZ;
        // Scales the horizontal distance and caps it, for example 0.1 blocks gives 0.225 and 0.3
        // blocks gives 0.675, capped to 0.55. Under 0.003 it is forced to zero so tiny drift does
        // not animate the legs.
        float currentWalkSpeed = lying ? 0.0F : (float) Math.min(0.55, Math.hypot(dx, dz) * 2.25);
        if (Math.hypot(dx, dz) < 0.003) {
            currentWalkSpeed = 0.0F;
        }
        // Render runs many frames per tick, so easing happens only once per player tick. For
        // example, walkSpeed 0 with a target of 0.4 becomes 0.1 after one tick.
        if (state.lastTick != player.tickCount) {
            state.lastTick = player.tickCount;
            state.walkSpeed += (currentWalkSpeed - state.walkSpeed) * 0.25F;
            state.updateSleep(lying);
        }

        // Copying the player's tick count keeps the cat's tick-based animation in step with the
        // player.
        cat.tickCount = player.tickCount;
        cat.setPose(Pose.STANDING);
        cat.setLying(lying);
        cat.setInSittingPose(false);
        // The relax state and blend values are pushed after setLying so they are the values the
        // renderer reads.
        SLEEP_ACCESS.apply(cat, lying, state);

        cat.setPos(player.getX(), player.getY(), player.getZ());
        // The renderer interpolates from old to current values with the partial tick, so the old
        // fields get the last drawn frame's position instead of the cat's creation values.
        cat.xo = state.previousX;
        cat.yo = state.previousY;
        cat.zo = state.previousZ;
        cat.xOld = state.previousX;
        cat.yOld = state.previousY;
        cat.zOld = state.previousZ;
        cat.setYRot(yaw);
        cat.yRotO = previousYaw;
        cat.setXRot(pitch);
        // Pitch old and new are equal, so head pitch snaps to the player's without interpolation.
        cat.xRotO = pitch;
        cat.setYHeadRot(yaw);
        cat.yHeadRotO = previousYaw;
        cat.yBodyRot = yaw;
        cat.yBodyRotO = previousYaw;
        cat.walkAnimation.setSpeed(state.walkSpeed);
        // Must come after the cat is posed, since it overwrites the values just used as the cat's
        // old position and yaw.
        state.remember(player, yaw);

        // The pose stack is already at the player's position, so the cat is drawn at a zero
        // offset, and the push and pop keep any renderer transforms from leaking out.
        event.getPoseStack().pushPose();
        Minecraft.getInstance().getEntityRenderDispatcher().render(
                cat,
                0.0,
                0.0,
                0.0,
                yaw,
                event.getPartialTick(),
                event.getPoseStack(),
                event.getMultiBufferSource(),
                event.getPackedLight()
        );
        event.getPoseStack().popPose();
        // Cancelling stops the player model from being drawn as well as the cat.
        event.setCanceled(true);
    }

    public static void forgetPlayer(EntityLeaveLevelEvent event) {
        // Dropping a player's cat when it leaves the client level lets that level be freed.
        if (event.getLevel().isClientSide()) {
            // Runs for every entity leaving a client level; entities that never had a cat simply
            // miss in both maps.
            CATS.remove(event.getEntity().getUUID());
            STATES.remove(event.getEntity().getUUID());
        }
    }

    /**
     * Logging out drops every cached cat and state, so none carry over to the next world.
     */
    public static void forgetAll(ClientPlayerNetworkEvent.LoggingOut event) {
        CATS.clear();
        STATES.clear();
    }

    private static void setVariant(Player player, Cat cat) {
        // floorMod keeps the index non-negative for negative hashes: a hash of -3 gives
        // floorMod(-3, 11) = 8, which is WHITE.
        ResourceKey<CatVariant> key = VARIANTS.get(Math.floorMod(player.getUUID().hashCode(), VARIANTS.size()));
        player.level().registryAccess().registryOrThrow(Registries.CAT_VARIANT).getHolder(key).ifPresent(cat::setVariant);
    }

    /**
     * Per-player values kept between frames: the previous fields hold the last drawn frame, and
     * the O fields hold each blend value from the tick before.
     */
    private static final class RenderState {
        private double previousX;
        private double previousY;
        private double previousZ;
        private float previousBodyRot;
        private float smoothedBodyRot;
        private float walkSpeed;
        private float lieDownAmount;
        private float lieDownAmountO;
        private float lieDownTailAmount;
        private float lieDownTailAmountO;
        private float relaxAmount;
        private float relaxAmountO;
        /**
         * Starts at -1, so the first frame always runs a tick update, because tick counts start at
         * zero.
         */
        private int lastTick = -1;

        private static RenderState create(Player player) {
            RenderState state = new RenderState();
            state.previousX = player.getX();
            state.previousY = player.getY();
            state.previousZ = player.getZ();
            state.previousBodyRot = player.yBodyRot;
            state.smoothedBodyRot = player.yBodyRot;
            return state;
        }

        private float smoothAngle(float target) {
            smoothedBodyRot += Mth.wrapDegrees(target - smoothedBodyRot) * 0.18F;
            return smoothedBodyRot;
        }

        private void remember(Player player, float bodyRot) {
            this.previousX = player.getX();
            this.previousY = player.getY();
            this.previousZ = player.getZ();
            this.previousBodyRot = bodyRot;
        }

        /**
         * Saves the current values as the old ones, then eases each toward 1 when lying or 0 when
         * not, at different rates so the tail trails the body. From rest, one lying tick gives
         * 0.22, 0.18 and 0.20, and a second tick gives lieDownAmount 0.22 + 0.78 × 0.22 = 0.3916.
         */
        private void updateSleep(boolean lyingDown) {
            lieDownAmountO = lieDownAmount;
            lieDownTailAmountO = lieDownTailAmount;
            relaxAmountO = relaxAmount;

            float target = lyingDown ? 1.0F : 0.0F;
            lieDownAmount += (target - lieDownAmount) * 0.22F;
            lieDownTailAmount += (target - lieDownTailAmount) * 0.18F;
            relaxAmount += (target - relaxAmount) * 0.20F;
        }
    }

    // Reflective access to the cat's private lie-down animation state
    private static final class CatSleepAccess {
        private final Method setRelaxStateOne;
        private final Field lieDownAmount;
        private final Field lieDownAmountO;
        private final Field lieDownAmountTail;
        private final Field lieDownAmountOTail;
        private final Field relaxStateOneAmount;
        private final Field relaxStateOneAmountO;

        private CatSleepAccess(
                Method setRelaxStateOne,
                Field lieDownAmount,
                Field lieDownAmountO,
                Field lieDownAmountTail,
                Field lieDownAmountOTail,
                Field relaxStateOneAmount,
                Field relaxStateOneAmountO
        ) {
            this.setRelaxStateOne = setRelaxStateOne;
            this.lieDownAmount = lieDownAmount;
            this.lieDownAmountO = lieDownAmountO;
            this.lieDownAmountTail = lieDownAmountTail;
            this.lieDownAmountOTail = lieDownAmountOTail;
            this.relaxStateOneAmount = relaxStateOneAmount;
            this.relaxStateOneAmountO = relaxStateOneAmountO;
        }

        /**
         * Looks members up by name on Cat, so these names must match the names Cat has at run
         * time; any missing one becomes an IllegalStateException.
         */
        private static CatSleepAccess create() {
            try {
                Method setRelaxStateOne = Cat.class.getDeclaredMethod("setRelaxStateOne", boolean.class);
                setRelaxStateOne.setAccessible(true);
                return new CatSleepAccess(
                        setRelaxStateOne,
                        field("lieDownAmount"),
                        field("lieDownAmountO"),
                        field("lieDownAmountTail"),
                        field("lieDownAmountOTail"),
                        field("relaxStateOneAmount"),
                        field("relaxStateOneAmountO")
                );
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Unable to access cat sleep animation fields", exception);
            }
        }

        private static Field field(String name) throws NoSuchFieldException {
            Field field = Cat.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }

        /**
         * Sets the cat's relax flag, then overwrites its blend values and their old values with
         * the player's eased state, so the cat shows the player's lying progress.
         */
        private void apply(Cat cat, boolean lyingDown, RenderState state) {
            try {
                setRelaxStateOne.invoke(cat, lyingDown);
                lieDownAmount.setFloat(cat, state.lieDownAmount);
                lieDownAmountO.setFloat(cat, state.lieDownAmountO);
                lieDownAmountTail.setFloat(cat, state.lieDownTailAmount);
                lieDownAmountOTail.setFloat(cat, state.lieDownTailAmountO);
                relaxStateOneAmount.setFloat(cat, state.relaxAmount);
                relaxStateOneAmountO.setFloat(cat, state.relaxAmountO);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Unable to apply cat sleep animation", exception);
            }
        }
    }
}
