// Stand-in for Minecraft 1.20.4: Entity. Position, velocity, box, fire and the NBT data it was given.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    protected final class_1299<?> type;
    class_1937 world;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private UUID uuid = UUID.randomUUID();
    boolean removed;
    private int fireTicks;
    private boolean sneaking;
    public boolean field_6037;
    protected final class_2487 data = new class_2487();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1937 method_37908() { return world; }
    public UUID method_5667() { return uuid; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_24203(double x, double y, double z) { method_5814(x, y, z); }

    public class_238 method_5829() {
        float w = type.dimensions.field_18067 / 2, h = type.dimensions.field_18068;
        return new class_238(x - w, y, z - w, x + w, y + h, z + w);
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }

    public boolean method_5805() { return !removed; }
    public void method_31472() { removed = true; }
    public boolean method_31481() { return removed; }
    public boolean method_7325() { return false; }

    public boolean method_18276() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5799() { return world.method_8316(method_24515()).method_15772() == class_3612.field_15910; }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5707(class_243 pos) { return method_5649(pos.field_1352, pos.field_1351, pos.field_1350); }
    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    /**
     * There is no fire-protection reduction for living entities here; Entity applies it before
     * keeping the longer time.
     */
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public void method_20803(int ticks) { fireTicks = ticks; }
    public int method_20802() { return fireTicks; }

    /**
     * Plays at the block position even when the entity is silent; Entity uses its exact
     * coordinates and skips silent entities.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_8396(null, method_24515(), sound, class_3419.field_15254, volume, pitch);
    }

    /**
     * Only merges the data; Entity reads position, motion, rotation and UUID from it.
     */
    public void method_5651(class_2487 nbt) { data.method_10543(nbt); }
    public boolean method_5662(class_2487 nbt) { nbt.method_10543(data); return true; }

    /**
     * Only counts fire down; Entity's base tick also burns the entity every 20 ticks.
     */
    public void method_5773() {
        if (fireTicks > 0) fireTicks--;
    }
}
