/*
 * Drives cauldron brewing with right-clicks sent through Game.use. Each test builds a full
 * cauldron over a campfire block. It reads back three things: the class_1269 each click returns,
 * the brew state in the static CauldronBrewingSystem.ACTIVE_CAULDRONS map (keyed by dimension id
 * and position), and the client tint from the colour provider registered for the cauldron block.
 * Each test uses its own x (100, 110, 120) at y 65, z 40, so the tests never share a key in that
 * map.
 */
package org.TordaLin.vanillaplus.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3922;
import net.minecraft.class_5556;

import org.junit.jupiter.api.Test;

class CauldronBrewingTest {
    /**
     * The tint expected while no brew is active, both before one starts and after it ends.
     */
    private static final int WATER = 0x3F76E4;
    private final Game game = new Game();

    private class_2338 cauldron(int x) {
        class_2338 pos = new class_2338(x, 65, 40);
        // The block below must be in the state placed here; the refusal test later swaps in a
        // state with field_17352 false and the cauldron then refuses.
        game.world.method_8652(pos.method_10074(), class_2246.field_17350.method_9564(), 3);
        // Level 3 is the starting amount that the take-outs count down: 3, then 2, then 1, and
        // then the block changes.
        game.world.method_8652(pos, class_2246.field_27097.method_9564().method_11657(class_5556.field_27206, 3), 3);
        return pos;
    }

    private class_1269 give(class_3222 player, class_2338 pos, net.minecraft.class_1792 item) {
        // Game.hold fills the first empty hotbar slot and selects it, so a used-up item frees its
        // slot while a taken-out potion stays in it. This is why results are read from slot 0 and
        // then slot 1.
        Game.hold(player, new class_1799(item));
        return game.use(player, pos);
    }

    private static int tint(class_2338 pos) {
        // The state passed in is always the default one, so the colour can depend only on the
        // world and the position.
        return ColorProviderRegistry.BLOCK.get(class_2246.field_27097).getColor(class_2246.field_27097.method_9564(), class_310.method_1551().field_1687, pos, 0);
    }

    @Test
    void brewsTakesOutAndFoldsPotionsAndTintsTheClient() {
        class_3222 player = game.join("Brewer", 100.5, 66, 40.5);
        class_2338 pos = cauldron(100);
        assertEquals(class_1269.field_5812, give(player, pos, class_1802.field_8894));
        // Only the base item has been added, so nothing is tinted yet.
        assertEquals(WATER, tint(pos));
        give(player, pos, class_1802.field_8790);
        // The entry for this dimension and position now holds field_8999 as its current potion.
        assertEquals(class_1847.field_8999, CauldronBrewingSystem.ACTIVE_CAULDRONS.get(new CauldronBrewingSystem.CauldronKey(game.world.method_27983().method_29177(), pos)).currentPotion);
        give(player, pos, class_1802.field_8479);
        // From here the tint follows the colour of the current potion.
        assertEquals(class_1844.method_8062(class_1847.field_9005), tint(pos));

        give(player, pos, class_1802.field_8469);
        class_1799 potion = player.method_31548().method_5438(0);
        assertEquals(class_1847.field_9005, class_1844.method_8063(potion));
        // One take-out lowers the level from 3 to 2.
        assertEquals(2, game.world.method_8320(pos).method_11654(class_5556.field_27206));

        give(player, pos, class_1802.field_8894);
        // Adding field_8894 to a running brew tints the cauldron with field_5904's colour instead
        // of returning to water.
        assertEquals(class_1294.field_5904.method_5556(), tint(pos));
        give(player, pos, class_1802.field_8469);
        class_1799 mixed = player.method_31548().method_5438(1);
        assertEquals(class_1847.field_8991, class_1844.method_8063(mixed));
        // The second take-out is a field_8991 potion carrying field_5904, so the added effect is
        // folded into the bottle.
        assertEquals(class_1294.field_5904, class_1844.method_8068(mixed).get(0).method_5579());
        give(player, pos, class_1802.field_8469);
        // The third take-out empties level 1, and the block becomes field_10593, which ends the
        // brew and resets the tint.
        assertTrue(game.world.method_8320(pos).method_27852(class_2246.field_10593));
        assertEquals(WATER, tint(pos));
    }

    @Test
    void refusesWithoutFireOrWrongItemsAndMixesColours() {
        class_3222 player = game.join("Brewer2", 110.5, 66, 40.5);
        class_2338 pos = cauldron(110);
        // A take-out is passed on when the cauldron holds only water.
        assertEquals(class_1269.field_5811, give(player, pos, class_1802.field_8469), "nothing brewed yet");
        give(player, pos, class_1802.field_8894);
        assertEquals(class_1269.field_5811, give(player, pos, class_1802.field_8600));

        give(player, pos, class_1802.field_8790);
        give(player, pos, class_1802.field_8479);
        give(player, pos, class_1802.field_8894);
        give(player, pos, class_1802.field_8790);
        give(player, pos, class_1802.field_8680);
        int a = class_1844.method_8062(class_1847.field_8982), b = class_1294.field_5904.method_5556();
        // Averages a and b channel by channel: each of red, green and blue is shifted out, masked
        // to 0 to 255, summed, halved with integer division and shifted back. For example, red
        // bytes 0xF0 and 0x11 give 0x80, because the odd half is dropped. The result has no alpha
        // byte.
        int mix = ((((a >> 16) & 255) + ((b >> 16) & 255)) / 2) << 16 | ((((a >> 8) & 255) + ((b >> 8) & 255)) / 2) << 8 | ((a & 255) + (b & 255)) / 2;
        assertEquals(mix, tint(pos));

        game.world.method_8652(pos.method_10074(), class_2246.field_17350.method_9564().method_11657(class_3922.field_17352, false), 3);
        assertEquals(class_1269.field_5811, give(player, pos, class_1802.field_8894));
        // The refused click alone does not clear the brew; the next server tick does.
        game.tick(1);
        assertEquals(WATER, tint(pos));
        assertTrue(CauldronBrewingSystem.ACTIVE_CAULDRONS.keySet().stream().noneMatch(k -> k.pos().equals(pos)));
    }

    @Test
    void aPlayerWhoJoinsGetsTheTintOfABrewingCauldron() {
        // Created and spawned without join, so no join handling runs for this player.
        class_3222 offline = new class_3222(game.server, game.world, "Offline");
        game.world.method_8649(offline);
        class_2338 pos = cauldron(120);
        give(offline, pos, class_1802.field_8894);
        give(offline, pos, class_1802.field_8790);
        give(offline, pos, class_1802.field_8479);
        // Brewing by this player leaves the client tint at water.
        assertEquals(WATER, tint(pos));
        game.join("Joiner", 0, 66, 0);
        // The tint changes only once a player joins.
        assertEquals(class_1844.method_8062(class_1847.field_9005), tint(pos));
    }
}
