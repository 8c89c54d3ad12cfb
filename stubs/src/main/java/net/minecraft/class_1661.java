// Stand-in for Minecraft 1.20.4: PlayerInventory, 36 main slots (0-8 hotbar) and the off hand;
// inserting fills stacks of the same kind first, then empty slots.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    /**
     * Only the 36 main slots count here; vanilla also numbers the armor slots and the off hand, 41
     * in all.
     */
    @Override public int method_5439() { return field_7547.size(); }
    @Override public class_1799 method_5438(int slot) { return field_7547.get(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { field_7547.set(slot, stack); }
    @Override public void method_5448() { field_7547.clear(); }

    public class_1799 method_7391() { return field_7547.get(field_7545); }

    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 s = field_7547.get(i);
            // Vanilla tries the selected slot and the off hand before the other slots.
            if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                int n = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(n);
                stack.method_7934(n);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7947() < before;
    }

    // offerOrDrop: what does not fit is dropped by the player.
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }
}
