// Game stand-in: a damage type.
package net.minecraft.world.damagesource;

public interface DamageType {
}
