// Game stand-in: the packet with an entity's motion.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundSetEntityMotionPacket(Vec3 motion) {
    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.getDeltaMovement());
    }
}
