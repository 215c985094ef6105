// Game stand-in: a path finder; keeps the last destination.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 destination;

    public boolean moveTo(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        return true;
    }

    public Vec3 getDestination() {
        return destination;
    }
}
