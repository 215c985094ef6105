// Replacement for the game's 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(Vec3 other) {
        return new Vec3(x + other.x, y + other.y, z + other.z);
    }

    public Vec3 subtract(Vec3 other) {
        return add(other.scale(-1.0D));
    }

    public Vec3 scale(double factor) {
        return multiply(factor, factor, factor);
    }

    public Vec3 multiply(double factorX, double factorY, double factorZ) {
        return new Vec3(x * factorX, y * factorY, z * factorZ);
    }

    public Vec3 normalize() {
        double length = Math.sqrt(lengthSqr());
        return length < 1.0E-4D ? scale(0.0D) : scale(1.0D / length);
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    @Override
    public String toString() {
        // Rounds to three decimals, where the game prints full double values.
        return String.format("(%.3f, %.3f, %.3f)", x, y, z);
    }
}
