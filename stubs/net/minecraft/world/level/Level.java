// Game stand-in: a world with game time and cat coats, and no blocks or water.
package net.minecraft.world.level;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.CatVariant;

public class Level {
    /**
     * Holds only the cat variant registry, unlike the game's full registry access.
     */
    private final RegistryAccess registryAccess = new RegistryAccess(Map.of(Registries.CAT_VARIANT,
        new Registry<>(CatVariant.KEYS.stream().collect(Collectors.toMap(Function.identity(), key -> new CatVariant(key.location()))))));
    private long gameTime;

    public boolean isClientSide() {
        return !(this instanceof ServerLevel);
    }

    public long getGameTime() {
        return gameTime;
    }

    public void advanceTime() {
        gameTime++;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
