/*
 * Exercises the fletching table menu and screen. Right-clicking the block opens
 * FletchingScreenHandler on the server side and FletchingScreen on the client side. Menu slots 0
 * to 2 take the ingredients, slot 3 the potion, and slot 4 shows the result. The player's
 * inventory follows, so quickMoveStack index 5 is inventory slot 9, and indices 32 to 34 are
 * hotbar slots 0 to 2. Results are checked through slot contents, the cursor stack, drops, and the
 * textures the screen draws.
 */
package org.TordaLin.vanillaplus.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

class FletchingTableTest {
    private final Game game = new Game();
    private final class_3222 player = game.join("Fletcher", 0.5, 65, 0.5);
    private final class_1661 inventory = player.method_31548();

    private FletchingScreenHandler open() {
        class_2338 table = new class_2338(1, 64, 1);
        game.world.method_8652(table, class_2246.field_16331.method_9564(), 3);
        // Opening must return field_21466; the open menu is then read from the player's
        // field_7512.
        assertEquals(class_1269.field_21466, game.use(player, table));
        return (FletchingScreenHandler) player.field_7512;
    }

    private int count(net.minecraft.class_1792 item) {
        int n = 0;
        // Adds up this item over all field_7547 stacks.
        for (class_1799 s : inventory.field_7547) if (s.method_31574(item)) n += s.method_7947();
        return n;
    }

    @Test
    void rightClickOpensTheMenuAndScreenAndCraftsArrows() {
        inventory.method_5447(0, new class_1799(class_1802.field_8145, 2));
        inventory.method_5447(1, new class_1799(class_1802.field_8600, 2));
        // Two of each ingredient, with the third one placed at inventory slot 9.
        inventory.method_5447(9, new class_1799(class_1802.field_8153, 2));
        FletchingScreenHandler menu = open();
        assertTrue(game.world.playedSounds.contains(class_3417.field_14600) && game.world.playedSounds.contains(class_3417.field_15151));
        FletchingScreen screen = assertInstanceOf(FletchingScreen.class, class_310.method_1551().field_1755);
        assertEquals("container.vanillaplus.fletching", ((class_5250) screen.method_25440()).getKey());

        menu.quickMoveStack(32, player);
        menu.quickMoveStack(33, player);
        menu.quickMoveStack(5, player);
        // Each input holds 2, yet the result shows 6: the output of one craft, not of all of them.
        assertEquals(6, menu.field_7761.get(4).method_7677().method_7947());
        menu.pickUpStack(4, player);
        assertEquals(6, menu.method_34255().method_7947());
        // Picking up the result uses one of each input, 2 down to 1, and puts 6 on the cursor.
        for (int slot = 0; slot < 3; slot++) assertEquals(1, menu.field_7761.get(slot).method_7677().method_7947());
        // The result slot fills again at once from the inputs that are left.
        assertTrue(menu.field_7761.get(4).method_7677().method_31574(class_1802.field_8107));

        class_1799 potion = class_1844.method_8061(new class_1799(class_1802.field_8574), class_1847.field_9005);
        inventory.method_5447(2, potion);
        // Index 34 is hotbar slot 2, where the potion was placed.
        menu.quickMoveStack(34, player);
        class_1799 tipped = menu.field_7761.get(4).method_7677();
        assertTrue(tipped.method_31574(class_1802.field_8087));
        assertEquals(6, tipped.method_7947());
        // With a potion present, the result becomes six field_8087 carrying that potion.
        assertEquals(class_1847.field_9005, class_1844.method_8063(tipped));

        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        class_332.TextureDraw drawn = context.textureDraws.get(0);
        assertEquals("vanillaplus:textures/gui/fletching_table.png", drawn.texture().toString());
        // The background texture is drawn at 125, 37 with a size of 176 by 166, and the draw must
        // have found the texture.
        assertEquals(java.util.List.of(125, 37, 176, 166, 1), java.util.List.of(drawn.x(), drawn.y(), drawn.width(), drawn.height(), drawn.found() ? 1 : 0));

        player.method_7346();
        // Closing returns every input: 1 of each ingredient and the potion, plus the 6 crafted
        // arrows from the cursor.
        assertEquals(1, count(class_1802.field_8145));
        assertEquals(1, count(class_1802.field_8600));
        assertEquals(6, count(class_1802.field_8107));
        assertEquals(1, count(class_1802.field_8574));
        // The tipped result only shows in the slot and never reaches the inventory on close.
        assertEquals(0, count(class_1802.field_8087));
    }

    @Test
    void slotsRefuseOtherItemsAndQuickMoveRoutes() {
        class_3965 hit = new class_3965(new class_243(0, 0, 0), class_2350.field_11036, new class_2338(1, 64, 1), false);
        game.world.method_8652(new class_2338(1, 64, 1), class_2246.field_16331.method_9564(), 3);
        // The same block clicked with field_5810 is passed on, so only the other hand opens the
        // menu.
        assertEquals(class_1269.field_5811, UseBlockCallback.EVENT.invoker().interact(player, game.world, class_1268.field_5810, hit));

        FletchingScreenHandler menu = open();
        assertFalse(menu.field_7761.get(0).method_7680(new class_1799(class_1802.field_8600)));
        assertFalse(menu.field_7761.get(3).method_7680(new class_1799(class_1802.field_8087)));

        inventory.method_5447(9, new class_1799(class_1802.field_8477, 3));
        menu.quickMoveStack(5, player);
        // An item that fits no menu slot moves from the main inventory to hotbar slot 0 instead.
        assertTrue(inventory.method_5438(0).method_31574(class_1802.field_8477));

        for (int slot = 0; slot < 3; slot++) menu.field_7761.get(slot).method_7673(new class_1799(slot == 0 ? class_1802.field_8145 : slot == 1 ? class_1802.field_8600 : class_1802.field_8153, 10));
        menu.field_7761.get(3).method_7673(new class_1799(class_1802.field_8574));
        // A potion-slot item carrying no potion blocks the result rather than yielding plain
        // arrows.
        assertTrue(menu.field_7761.get(4).method_7677().method_7960(), "an EMPTY potion gives nothing");
        menu.field_7761.get(3).method_7673(class_1799.field_8037);
        // With the potion slot empty, the result is 6 plain arrows.
        assertEquals(6, menu.field_7761.get(4).method_7677().method_7947());

        for (int i = 0; i < 36; i++) inventory.method_5447(i, new class_1799(class_1802.field_8229, 64));
        menu.quickMoveStack(4, player);
        // Every slot holds a full stack of another item, so no craft happens.
        assertEquals(10, menu.field_7761.get(0).method_7677().method_7947(), "a full inventory takes nothing");
        inventory.method_5447(20, new class_1799(class_1802.field_8107, 61));
        menu.quickMoveStack(4, player);
        assertEquals(9, menu.field_7761.get(0).method_7677().method_7947());
        assertEquals(64, inventory.method_5438(20).method_7947());
        // 61 plus 6 is 67, so 3 top the stack up to 64 and 3 are dropped as an item entity; one
        // craft still happened, leaving 9 of each input.
        assertTrue(game.world.getEntities().stream().anyMatch(e -> e instanceof class_1542 item && item.method_6983().method_7947() == 3), "what does not fit is dropped");
        inventory.method_5447(20, class_1799.field_8037);
        menu.quickMoveStack(4, player);
        // With slot 20 empty, quick-move crafts until the inputs run out: 9 crafts times 6 make
        // 54.
        assertEquals(54, inventory.method_5438(20).method_7947());
        assertTrue(menu.field_7761.get(0).method_7677().method_7960());
    }
}
