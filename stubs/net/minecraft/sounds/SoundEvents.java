// Game stand-in: the sounds.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent CAT_AMBIENT = new SoundEvent(new ResourceLocation("minecraft", "entity.cat.ambient"));
}
