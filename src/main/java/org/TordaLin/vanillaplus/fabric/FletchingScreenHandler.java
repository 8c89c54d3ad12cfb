/*
 * Runs a five-slot fletching container in which slots 0 to 3 are inputs and slot 4 shows a result
 * that updateResult rebuilds whenever an input slot changes. Taking the result removes one item
 * from each filled input and rebuilds the preview. Shift-clicks move items between the inputs and
 * the 36 player slots. Closing the menu clears the preview before the container is passed to
 * method_7607.
 */
package org.TordaLin.vanillaplus.fabric;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;

public class FletchingScreenHandler extends class_1703 {
    private final class_1263 container;

    public FletchingScreenHandler(int syncId, class_1661 playerInventory) {
        // Builds a fresh 5-slot inventory; the other constructor's method_17359 call checks that
        // the container has 5 slots.
        this(syncId, playerInventory, new class_1277(5));
    }

    public FletchingScreenHandler(int syncId, class_1661 playerInventory, class_1263 container) {
        super(VanillaplusFabric.FLETCHING_SCREEN_HANDLER, syncId);
        method_17359(container, 5);
        this.container = container;

        container.method_5435(playerInventory.field_7546);

        // 0: Flint (клетка)
        this.method_7621(new class_1735(container, 0, 36, 12) {
            @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(class_1802.field_8145); }
            // Every input slot recomputes the result after its super call, so any change that goes
            // through a slot updates slot 4.
            @Override public void method_7668() { super.method_7668(); FletchingScreenHandler.this.updateResult(); }
        });
        // 1: Stick (клетка)
        this.method_7621(new class_1735(container, 1, 36, 35) {
            @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(class_1802.field_8600); }
            @Override public void method_7668() { super.method_7668(); FletchingScreenHandler.this.updateResult(); }
        });
        // 2: Feather (клетка)
        this.method_7621(new class_1735(container, 2, 36, 58) {
            @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(class_1802.field_8153); }
            @Override public void method_7668() { super.method_7668(); FletchingScreenHandler.this.updateResult(); }
        });
        // 3: Extra — только Potion
        this.method_7621(new class_1735(container, 3, 71, 48) {
            @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(class_1802.field_8574); }
            @Override public void method_7668() { super.method_7668(); FletchingScreenHandler.this.updateResult(); }
        });
        // 4: Result
        this.method_7621(new class_1735(container, 4, 121, 34) {
            // Nothing can be placed into the result slot; method_7667 runs when a stack is taken
            // from it.
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public void method_7667(class_1657 player, class_1799 stack) {
                // списываем по одному предмету из каждого входного слота
                field_7871.method_5438(0).method_7934(1);
                field_7871.method_5438(1).method_7934(1);
                field_7871.method_5438(2).method_7934(1);
                class_1799 extra = field_7871.method_5438(3);
                if (!extra.method_7960()) extra.method_7934(1); // Extra всегда Potion — списываем 1
                FletchingScreenHandler.this.updateResult();
                super.method_7667(player, stack);
            }
        });

        // Player inventory
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Handler slots 5 to 31 map to inventory indices 9 to 35, in three rows of 9 at
                // 18-pixel spacing. Slots 32 to 40 are hotbar indices 0 to 8.
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        // Hotbar
        for (int col = 0; col < 9; ++col) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }

        // Computing once here means a prefilled container shows its output as soon as it opens.
        updateResult();
    }

    private void updateResult() {
        class_1799 flint  = container.method_5438(0);
        class_1799 stick  = container.method_5438(1);
        class_1799 feather= container.method_5438(2);
        class_1799 extra  = container.method_5438(3);

        boolean core = flint.method_31574(class_1802.field_8145)
                && stick.method_31574(class_1802.field_8600)
                && feather.method_31574(class_1802.field_8153);

        // All three core inputs must match; otherwise the result is cleared and the extra slot is
        // ignored.
        if (!core) { container.method_5447(4, class_1799.field_8037); return; }

        // extra пуст → 6 стрел
        if (extra.method_7960()) {
            container.method_5447(4, new class_1799(class_1802.field_8107, 6)); // class_1802.ARROW
            return;
        }

        // extra = Potion с зельем → tipped x6 (только такой вид допускаем слотом)
        if (extra.method_31574(class_1802.field_8574) && class_1844.method_8063(extra) != class_1847.field_8984 /* class_1847.EMPTY */) {
            class_1799 tipped = new class_1799(class_1802.field_8087, 6); // class_1802.TIPPED_ARROW
            class_1844.method_8061(tipped, class_1844.method_8063(extra));          // base potion
            class_1844.method_8056(tipped, class_1844.method_8068(extra));          // custom effects
            container.method_5447(4, tipped);
            return;
        }

        // иначе — пусто (GUI не даст сюда положить splash/lingering/другие предметы)
        container.method_5447(4, class_1799.field_8037); // ItemStack.EMPTY
    }

    /**
     * Clearing slot 4 first leaves only the four input stacks in the container when method_7607
     * handles it.
     */
    @Override public void method_7595(class_1657 player) { super.method_7595(player); container.method_5447(4, class_1799.field_8037); this.method_7607(player, container); }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 original = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 itemStack = slot.method_7677();
            original = itemStack.method_7972();
            if (index == 4) {
                // Each pass moves one batch of 6 and calls method_7667, which consumes inputs and
                // refills the slot. It repeats until the inputs run out, so 4 of each input moves
                // 24 arrows; a leftover that does not fit is dropped and ends the loop.
                while (slot.method_7681()) {
                    class_1799 copy = slot.method_7677().method_7972();
                    if (!this.method_7616(copy, 5, 41, true)) return class_1799.field_8037;
                    slot.method_7667(player, copy);
                    if (!copy.method_7960()) { player.method_7328(copy, false); break; } // что не влезло — выбрасываем
                }
                return original;
            }
            if (index >= 0 && index <= 3) {
                if (!this.method_7616(itemStack, 5, 41, false)) return class_1799.field_8037;
            } else if (index >= 5 && index < 41) {
                if (itemStack.method_31574(class_1802.field_8145)) { if (!this.method_7616(itemStack, 0, 1, false)) return class_1799.field_8037; }
                else if (itemStack.method_31574(class_1802.field_8600)) { if (!this.method_7616(itemStack, 1, 2, false)) return class_1799.field_8037; }
                else if (itemStack.method_31574(class_1802.field_8153)) { if (!this.method_7616(itemStack, 2, 3, false)) return class_1799.field_8037; }
                else if (itemStack.method_31574(class_1802.field_8574)) { if (!this.method_7616(itemStack, 3, 4, false)) return class_1799.field_8037; }
                else if (index < 32) { if (!this.method_7616(itemStack, 32, 41, false)) return class_1799.field_8037; }
                else { if (!this.method_7616(itemStack, 5, 32, false)) return class_1799.field_8037; }
            }
            if (itemStack.method_7960()) { slot.method_7673(class_1799.field_8037); } else { slot.method_7668(); }
            // Returning EMPTY when the count did not change tells the caller that nothing moved,
            // which stops a repeat.
            if (itemStack.method_7947() == original.method_7947()) return class_1799.field_8037;
            if (index != 4) slot.method_7667(player, itemStack);
        }
        return original;
    }

    /**
     * Whether the menu stays usable is decided entirely by the container's method_5443 for this
     * player.
     */
    @Override public boolean method_7597(class_1657 player) { return this.container.method_5443(player); }
}
