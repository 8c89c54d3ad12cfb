// Stand-in for Minecraft 1.20.4: Item, with its max stack count and durability.
package net.minecraft;

public class class_1792 implements class_1935 {
    final int maxCount, maxDamage;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
        this.maxDamage = settings.maxDamage;
    }

    @Override public class_1792 method_8389() { return this; }
    public int method_7882() { return maxCount; }
    public int method_7841() { return maxDamage; }

    /**
     * Vanilla returns only the id's path, while this gives String.valueOf of the whole id.
     */
    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        int maxCount = 64, maxDamage;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        public class_1793 method_7895(int maxDamage) { this.maxDamage = maxDamage; return this; }
    }
}
