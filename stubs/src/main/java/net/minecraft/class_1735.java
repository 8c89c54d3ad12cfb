// Stand-in for Minecraft 1.20.4: Slot, one slot of an inventory as a screen handler shows it.
package net.minecraft;

public class class_1735 {
    private final int index;
    public final class_1263 field_7871;
    public int id;
    public final int x, y;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }
    public boolean method_7680(class_1799 stack) { return true; }
    public class_1799 method_7677() { return field_7871.method_5438(index); }
    public boolean method_7681() { return !method_7677().method_7960(); }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() { field_7871.method_5431(); }
    public int getMaxItemCount() { return field_7871.method_5444(); }
    public int getMaxItemCount(class_1799 stack) { return Math.min(getMaxItemCount(), stack.method_7914()); }
    public class_1799 method_7671(int amount) { return field_7871.method_5434(index, amount); }
}
