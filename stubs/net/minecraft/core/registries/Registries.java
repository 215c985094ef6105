// Game stand-in: registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.CatVariant;

public final class Registries {
    public static final ResourceKey<Registry<CatVariant>> CAT_VARIANT = new ResourceKey<>(new ResourceLocation("minecraft", "cat_variant"));
}
