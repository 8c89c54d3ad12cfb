/*
 * Exercises treasure digging through a Game harness with one joined player. Helpers place marked
 * treasure spots and chests on chosen ground, bury a chest by a sneaking use, and dig by repeated
 * uses spaced by ticks. The tests then check the last message key, blocks, block entities,
 * explosions and the highest display entity. Each test works in its own x range, and JUnit gives
 * every test method a new instance, so a new Game and player.
 */
package org.TordaLin.vanillaplus.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8113;

import org.junit.jupiter.api.Test;

class TreasureDiggingTest {
    private final Game game = new Game();
    private final class_3222 player = game.join("Digger", 0.5, 65, 0.5);

    /**
     * Sets a field_10253 block at (x, 64, 120) and marks it with TreasureDiggingSystem; the burial
     * tests expect this same block under a buried chest.
     */
    private class_2338 treasure(int x) {
        class_2338 pos = new class_2338(x, 64, 120);
        game.world.method_8652(pos, class_2246.field_10253.method_9564(), 3);
        TreasureDiggingSystem.markTreasurePos(game.world, pos);
        return pos;
    }

    /**
     * Key of the newest message; it throws if none has arrived or if the newest is not a
     * class_5250.
     */
    private String key() { return ((class_5250) player.messages.get(player.messages.size() - 1)).getKey(); }

    /**
     * Sets field_7545 to 0 and stores the stack in slot 0, the slot the field_8322 case reads back
     * to see it emptied.
     */
    private void hand(class_1799 stack) {
        player.method_31548().field_7545 = 0;
        player.method_31548().method_5447(0, stack);
    }

    /**
     * The same stack object goes back in hand before each use, so wear carries over between uses.
     * Each use gets 10 ticks and 10 more follow the last, so 4 uses run 50 ticks before the key is
     * read.
     */
    private String dig(class_2338 pos, class_1792 shovel, int uses) {
        class_1799 stack = new class_1799(shovel);
        for (int i = 0; i < uses; i++) {
            hand(stack);
            game.use(player, pos);
            game.tick(10);
        }
        game.tick(10);
        return key();
    }

    /**
     * Height of the highest class_8113.class_8122 entity, or NaN when there is none; NaN fails
     * every < comparison, so a missing display fails the height checks.
     */
    private double displayY() {
        return game.world.getEntities().stream().filter(e -> e instanceof class_8113.class_8122).mapToDouble(e -> e.method_23318()).max().orElse(Double.NaN);
    }

    /**
     * The ground block goes under pos, then the chest with field_10768 set to field_11034; the
     * cast fails if the block entity is of another type.
     */
    private class_2595 chest(class_2338 pos, class_2248 block, class_2248 ground) {
        game.world.method_8652(pos.method_10074(), ground.method_9564(), 3);
        game.world.method_8652(pos, block.method_9564().method_11657(class_2281.field_10768, class_2350.field_11034), 3);
        return (class_2595) game.world.method_8321(pos);
    }

    /**
     * Sneaking is turned off before the 10 ticks, so it covers only the use.
     */
    private void bury(class_2338 chest) {
        player.method_5660(true);
        hand(new class_1799(class_1802.field_8699));
        game.use(player, chest);
        player.method_5660(false);
        game.tick(10);
    }

    @Test
    void diggingATreasureRaisesAChestWithTheBiomesLoot() {
        game.world.biome = class_5321.method_29179(class_7924.field_41236, new class_2960("desert"));
        class_2338 pos = treasure(300);
        hand(new class_1799(class_1802.field_8600));
        assertEquals(class_1269.field_5811, game.use(player, pos));
        double[] heights = new double[3];
        // Each of three single digs must raise the highest display; the fourth dig gives
        // dig_success.
        for (int stage = 0; stage < 3; stage++) {
            dig(pos, class_1802.field_22023, 1);
            heights[stage] = displayY();
        }
        assertTrue(heights[0] < heights[1] && heights[1] < heights[2]);
        assertEquals("message.vanillaplus.dig_success", dig(pos, class_1802.field_22023, 1));
        game.tick(20);
        class_2595 chest = (class_2595) game.world.method_8321(pos.method_10084());
        assertEquals("vanillaplus:chests/treasure_desert", chest.method_54869().toString());
        assertNotNull(getClass().getResource("/data/vanillaplus/loot_tables/chests/treasure_desert.json"));
    }

    @Test
    void theShovelDecidesTheChanceAndHungerHalvesIt() {
        Set<String> wooden = new HashSet<>(), hungry = new HashSet<>();
        // Thirty field_8876 spots at x 400 to 458, two apart, need at least one dig_failed; five
        // field_22023 spots at x 500 to 508 must all succeed.
        for (int i = 0; i < 30; i++) wooden.add(dig(treasure(400 + i * 2), class_1802.field_8876, 4));
        assertTrue(wooden.contains("message.vanillaplus.dig_failed"));
        for (int i = 0; i < 5; i++) assertEquals("message.vanillaplus.dig_success", dig(treasure(500 + i * 2), class_1802.field_22023, 4));
        // After method_7580(3), 40 field_22023 digs at x 600 to 678 must give exactly two distinct
        // keys; the value goes back to 20 before the field_8322 case at x 710.
        player.method_7344().method_7580(3);
        for (int i = 0; i < 40; i++) hungry.add(dig(treasure(600 + i * 2), class_1802.field_22023, 4));
        assertEquals(2, hungry.size());
        player.method_7344().method_7580(20);

        assertEquals("message.vanillaplus.dig_success", dig(treasure(710), class_1802.field_8322, 4));
        assertTrue(player.method_31548().method_5438(0).method_7960(), "the golden shovel breaks");
    }

    @Test
    void buriedChestComesBackWithItsItemsAndFacing() {
        class_2338 pos = new class_2338(800, 65, 120);
        chest(pos, class_2246.field_10034, class_2246.field_10219).method_5447(3, new class_1799(class_1802.field_8477, 5));
        bury(pos);
        assertTrue(game.world.method_22347(pos));
        double start = displayY();
        // One field_8699 use gives bury_progress and lowers the display. Three more bring the last
        // message's first argument to 4 and leave field_10253 below, the block treasure() places.
        assertEquals("message.vanillaplus.bury_progress", dig(pos.method_10074(), class_1802.field_8699, 1));
        assertTrue(displayY() < start);
        dig(pos.method_10074(), class_1802.field_8699, 3);
        assertEquals(4, ((class_5250) player.messages.get(player.messages.size() - 1)).getArgs()[0]);
        assertTrue(game.world.method_8320(pos.method_10074()).method_27852(class_2246.field_10253));

        // Four field_8876 uses then succeed, and 20 ticks later the chest is back facing
        // field_11034 with slot 3 reporting 5 again.
        assertEquals("message.vanillaplus.dig_success", dig(pos.method_10074(), class_1802.field_8876, 4));
        game.tick(20);
        assertEquals(class_2350.field_11034, game.world.method_8320(pos).method_11654(class_2281.field_10768));
        assertEquals(5, ((class_2595) game.world.method_8321(pos)).method_5438(3).method_7947());
    }

    @Test
    void trappedChestExplodesAndWrongGroundIsRefused() {
        class_2338 pos = new class_2338(900, 65, 120);
        chest(pos, class_2246.field_10380, class_2246.field_10102).method_5447(0, new class_1799(class_1802.field_8626, 4));
        bury(pos);
        // With method_5814(900.5, 65, 122.5) applied to the player, the two four-use digs must set
        // off an explosion of power 3.5 and end with trap_tnt.
        player.method_5814(900.5, 65, 122.5);
        dig(pos.method_10074(), class_1802.field_8699, 4);
        dig(pos.method_10074(), class_1802.field_8699, 4);
        game.tick(20);
        assertEquals(3.5F, game.world.explosions.get(0).power);
        assertEquals("message.vanillaplus.trap_tnt", key());
        assertTrue(game.world.method_22347(pos));

        class_2338 onStone = new class_2338(910, 65, 120);
        chest(onStone, class_2246.field_10034, class_2246.field_10340);
        bury(onStone);
        assertEquals("message.vanillaplus.cannot_bury", key());
        assertTrue(game.world.method_8320(onStone).method_27852(class_2246.field_10034));
    }

    @Test
    void treasureSpotsAreProtectedFromSurvivalPlayers() {
        class_2338 pos = treasure(1000);
        hand(new class_1799(class_1802.field_8600));
        // With field_8600 the attack event gives field_5814; with field_8699 it gives field_5811,
        // yet method_14266 still returns false and the block stays.
        assertEquals(class_1269.field_5814, AttackBlockCallback.EVENT.invoker().interact(player, game.world, class_1268.field_5808, pos, class_2350.field_11036));
        hand(new class_1799(class_1802.field_8699));
        assertEquals(class_1269.field_5811, AttackBlockCallback.EVENT.invoker().interact(player, game.world, class_1268.field_5808, pos, class_2350.field_11036));
        assertFalse(player.field_13974.method_14266(pos));
        assertTrue(game.world.method_8320(pos).method_27852(class_2246.field_10253));

        class_2338 chestPos = new class_2338(1010, 65, 120);
        chest(chestPos, class_2246.field_10034, class_2246.field_10566).method_5447(0, new class_1799(class_1802.field_8477, 5));
        bury(chestPos);
        dig(chestPos.method_10074(), class_1802.field_8699, 4);
        // After method_7336(field_9220), method_14266 on the dug spot returns true, an item entity
        // whose stack reports 5 appears, and isPlayerBuried no longer reports the spot.
        player.method_7336(net.minecraft.class_1934.field_9220);
        assertTrue(player.field_13974.method_14266(chestPos.method_10074()));
        assertTrue(game.world.getEntities().stream().anyMatch(e -> e instanceof class_1542 item && item.method_6983().method_7947() == 5));
        assertFalse(TreasureDiggingSystem.isPlayerBuried(chestPos.method_10074()));
    }
}
