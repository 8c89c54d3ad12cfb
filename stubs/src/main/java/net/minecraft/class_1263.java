// Stand-in for Minecraft 1.20.4: Inventory, numbered item stack slots; removing splits the stored stack as vanilla does.
package net.minecraft;

public interface class_1263 {
    int method_5439();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    void method_5448();

    default int method_5444() { return 64; }

    /**
     * Vanilla leaves removeStack abstract, and this stub splits the stored stack itself.
     */
    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = slot >= 0 && slot < method_5439() ? method_5438(slot) : class_1799.field_8037;
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        int n = Math.min(amount, stack.method_7947());
        class_1799 taken = stack.method_7972();
        taken.method_7939(n);
        stack.method_7934(n);
        method_5431();
        return taken;
    }

    default class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    /**
     * Always true here, while vanilla leaves canPlayerUse abstract.
     */
    default boolean method_5443(class_1657 player) { return true; }
    default void method_5435(class_1657 player) {}
    default void method_5432(class_1657 player) {}
    default void method_5431() {}
}
