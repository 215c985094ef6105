// Game stand-in: the attributes, at a player's base values.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> SCALE = new Holder<>(new Attribute("scale", 1.0D));
    public static final Holder<Attribute> MOVEMENT_SPEED = new Holder<>(new Attribute("movement_speed", 0.1D));
    public static final Holder<Attribute> MAX_HEALTH = new Holder<>(new Attribute("max_health", 20.0D));
}
