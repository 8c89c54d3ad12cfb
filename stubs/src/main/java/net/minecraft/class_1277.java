// Stand-in for Minecraft 1.20.4: SimpleInventory, a fixed number of slots held in a list.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;

    public class_1277(int size) { this.stacks = class_2371.method_10213(size, class_1799.field_8037); }

    @Override public int method_5439() { return stacks.size(); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }

    @Override public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        // markDirty does nothing here, while vanilla SimpleInventory tells its listeners.
        method_5431();
    }

    @Override public void method_5448() { stacks.clear(); method_5431(); }
}
