// Game stand-in: damage type keys.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> FALL = new ResourceKey<>(new ResourceLocation("minecraft", "fall"));
}
