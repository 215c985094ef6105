// Game stand-in: a creeper, keeping its swell direction.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    /**
     * Starts at 0 here, not -1.
     */
    private int swellDir;

    public Creeper(Level level) {
        super(level);
    }

    public int getSwellDir() {
        return swellDir;
    }

    public void setSwellDir(int swellDir) {
        this.swellDir = swellDir;
    }
}
