// Game stand-in: entity types.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Function<Level, T> factory) {
    public static final EntityType<Cat> CAT = new EntityType<>(Cat::new);

    /**
     * Never null here, unlike the game's create.
     */
    public T create(Level level) {
        return factory.apply(level);
    }
}
