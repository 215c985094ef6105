// Game stand-in: the walk animation, only its speed.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float speed() {
        return speed;
    }
}
