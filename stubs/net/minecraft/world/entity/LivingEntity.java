// Game stand-in: a living entity, with a player's base attributes and health.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = Map.of(
        Attributes.SCALE, new AttributeInstance(Attributes.SCALE),
        Attributes.MOVEMENT_SPEED, new AttributeInstance(Attributes.MOVEMENT_SPEED),
        Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH));
    private float health = getMaxHealth();
    public float yBodyRot, yBodyRotO, yHeadRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /**
     * Head yaw is ignored here, unlike the game.
     */
    public void setYHeadRot(float yHeadRot) {
    }

    /**
     * Always true in this stub, while the game traces the blocks between the two entities.
     */
    public boolean hasLineOfSight(Entity other) {
        return true;
    }
}
