// Game stand-in: a mob, with no AI to act on its target and path.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;

    protected Mob(Level level) {
        super(level, UUID.randomUUID());
    }

    public void setNoAi(boolean noAi) {
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }
}
