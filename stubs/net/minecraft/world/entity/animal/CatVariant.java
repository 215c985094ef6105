// Game stand-in: cat coats, the eleven keys of their registry.
package net.minecraft.world.entity.animal;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record CatVariant(ResourceLocation id) {
    public static final List<ResourceKey<CatVariant>> KEYS = Stream.of("tabby", "black", "red", "siamese", "british_shorthair",
        "calico", "persian", "ragdoll", "white", "jellie", "all_black").map(name -> new ResourceKey<CatVariant>(new ResourceLocation("minecraft", name))).toList();
    public static final ResourceKey<CatVariant> TABBY = KEYS.get(0), BLACK = KEYS.get(1), RED = KEYS.get(2), SIAMESE = KEYS.get(3),
        BRITISH_SHORTHAIR = KEYS.get(4), CALICO = KEYS.get(5), PERSIAN = KEYS.get(6), RAGDOLL = KEYS.get(7), WHITE = KEYS.get(8),
        JELLIE = KEYS.get(9), ALL_BLACK = KEYS.get(10);
}
