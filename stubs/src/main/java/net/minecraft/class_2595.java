// Stand-in for Minecraft 1.20.4: ChestBlockEntity, 27 slots and the loot table it will be filled from.
package net.minecraft;

public class class_2595 extends class_2586 implements class_1263 {
    private final class_1799[] stacks = new class_1799[27];
    private class_2960 lootTableId;
    private long lootTableSeed;

    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state);
        method_5448();
    }

    /**
     * The table is only stored: unlike Minecraft, reading the slots never fills the chest from it.
     */
    public void method_54867(class_2960 lootTableId, long seed) { this.lootTableId = lootTableId; this.lootTableSeed = seed; }
    public class_2960 method_54869() { return lootTableId; }

    @Override public int method_5439() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    @Override public void method_5448() { java.util.Arrays.fill(stacks, class_1799.field_8037); }
}
