// Stand-in for Minecraft 1.20.4: Random, backed by java.util.Random and seedable.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    public void method_43052(long seed) { random.setSeed(seed); }
    public double method_43058() { return random.nextDouble(); }
    public int method_43048(int bound) { return random.nextInt(bound); }
    public boolean method_43056() { return random.nextBoolean(); }
    public long method_43055() { return random.nextLong(); }
}
