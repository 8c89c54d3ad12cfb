// Stand-in for Minecraft 1.20.4: ScreenHandler, slots, cursor stack, vanilla insertItem/dropInventory, and pick-up and shift-click.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> type;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { return type; }

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize) throw new IllegalArgumentException("Container size is smaller than expected " + expectedSize);
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1799 method_34255() { return cursorStack; }
    public void method_34254(class_1799 stack) { cursorStack = stack; }

    public abstract class_1799 method_7601(class_1657 player, int slot);
    public abstract boolean method_7597(class_1657 player);

    /**
     * ScreenHandler does this only for a server player, and drops the stack when the player is
     * dead or removed.
     */
    public void method_7595(class_1657 player) {
        player.method_31548().method_7398(cursorStack);
        cursorStack = class_1799.field_8037;
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        // ScreenHandler drops the stacks instead when the player is dead or disconnected.
        for (int i = 0; i < inventory.method_5439(); i++) player.method_31548().method_7398(inventory.method_5441(i));
    }

    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7914() > 1) {
            for (int i = fromLast ? endIndex - 1 : startIndex; !stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 existing = slot.method_7677();
                if (existing.method_7960() || !class_1799.method_31577(stack, existing)) continue;
                // Caps the merge at the slot's limit for the stack; ScreenHandler.insertItem caps
                // it at the stack's own max count.
                int max = slot.getMaxItemCount(existing);
                int total = existing.method_7947() + stack.method_7947();
                if (total <= max) {
                    stack.method_7939(0);
                    existing.method_7939(total);
                    slot.method_7668();
                    moved = true;
                } else if (existing.method_7947() < max) {
                    stack.method_7934(max - existing.method_7947());
                    existing.method_7939(max);
                    slot.method_7668();
                    moved = true;
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? endIndex - 1 : startIndex; fromLast ? i >= startIndex : i < endIndex; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (!slot.method_7677().method_7960() || !slot.method_7680(stack)) continue;
                int n = Math.min(stack.method_7947(), slot.getMaxItemCount(stack));
                class_1799 part = stack.method_7972();
                part.method_7939(n);
                stack.method_7934(n);
                slot.method_7673(part);
                slot.method_7668();
                moved = true;
                break;
            }
        }
        return moved;
    }

    // A left click (PICKUP) on a slot with an empty cursor: the whole stack goes to the cursor.
    public void pickUpStack(int slotIndex, class_1657 player) {
        // The slot's canTakeItems is not checked, unlike a click run by ScreenHandler.
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 taken = slot.method_7671(slot.method_7677().method_7947());
        if (taken.method_7960()) return;
        if (slot.method_7677().method_7960()) slot.method_7673(class_1799.field_8037);
        method_34254(taken);
        slot.method_7667(player, taken);
    }

    // A shift-click (QUICK_MOVE) on a slot: quickMove again while it returns what is still in the slot
    // (the game would hang if that never ends; here it fails).
    public void quickMoveStack(int slotIndex, class_1657 player) {
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 moved = method_7601(player, slotIndex);
        for (int n = 0; !moved.method_7960() && slot.method_7677().method_31574(moved.method_7909()); n++) {
            if (n >= 1000) throw new IllegalStateException("quickMove never ends");
            moved = method_7601(player, slotIndex);
        }
    }
}
