// Stand-in for Minecraft 1.20.4: DisplayEntity; the item display keeps the NBT it is given
// (item, transformation, ...) and its position.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299<?> type, class_1937 world) { super(type, world); }

    public static class class_8122 extends class_8113 {
        /**
         * This stub holds no item, unlike the game's display.
         */
        public class_8122(class_1299<?> type, class_1937 world) { super(type, world); }
    }
}
