// Game stand-in: a cat; coat, lying flag and its private lie-down animation state.
package net.minecraft.world.entity.animal;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Cat extends Mob {
    private Holder<CatVariant> variant;
    private boolean lying;
    /**
     * These are never updated here, so both lie-down getters give 0, while the game eases them
     * each tick.
     */
    private float lieDownAmount, lieDownAmountO, lieDownAmountTail, lieDownAmountOTail, relaxStateOneAmount, relaxStateOneAmountO;

    public Cat(Level level) {
        super(level);
    }

    public Holder<CatVariant> getVariant() {
        return variant;
    }

    public void setVariant(Holder<CatVariant> variant) {
        this.variant = variant;
    }

    public boolean isLying() {
        return lying;
    }

    public void setLying(boolean lying) {
        this.lying = lying;
    }

    public void setInSittingPose(boolean sitting) {
    }

    private void setRelaxStateOne(boolean relaxStateOne) {
    }

    public float getLieDownAmount(float partialTick) {
        return lieDownAmountO + (lieDownAmount - lieDownAmountO) * partialTick;
    }

    public float getLieDownAmountTail(float partialTick) {
        return lieDownAmountOTail + (lieDownAmountTail - lieDownAmountOTail) * partialTick;
    }
}
