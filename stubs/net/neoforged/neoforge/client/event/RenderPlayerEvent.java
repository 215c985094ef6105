// NeoForge stand-in: posted before a player is drawn; cancelling skips the player model.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderPlayerEvent extends Event {
    public static class Pre extends RenderPlayerEvent implements ICancellableEvent {
        private final Player player;
        private final float partialTick;
        private final PoseStack poseStack = new PoseStack();

        public Pre(Player player, float partialTick) {
            this.player = player;
            this.partialTick = partialTick;
        }

        public Player getEntity() {
            return player;
        }

        public PoseStack getPoseStack() {
            return poseStack;
        }

        public float getPartialTick() {
            return partialTick;
        }

        /**
         * Always null here, unlike NeoForge, which hands over the frame's buffer source, and the
         * light is fixed at full brightness.
         */
        public MultiBufferSource getMultiBufferSource() {
            return null;
        }

        public int getPackedLight() {
            return 0xF000F0;
        }
    }
}
