// Stand-in for Minecraft's Entity (stubs/, no part of the mod): level, position and where it looks.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private double x, y, z;
    private float xRot, yRot;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Pitch: positive looks down. */
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    /** Yaw: 0 faces south. */
    public void setYRot(float yRot) { this.yRot = yRot; }

    /** The horizontal direction it faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }
}
