/*
 * Tests storm lightning and its effects on players and campfires. player joins at (0.5, y, 0.5)
 * and, when asked, equips the chest slot with field_8833, starts method_23669 and gives the player
 * +x speed. strikesWithin ticks one step at a time and reports the first tick on which a
 * class_1538 entity exists. Fixed random seeds and method_27910 calls, which switch the weather
 * between its two forms, decide each scenario.
 */
package org.TordaLin.vanillaplus.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1304;
import net.minecraft.class_1538;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3922;

import org.junit.jupiter.api.Test;

class LightningStormTest {
    private final Game game = new Game();

    private class_3222 player(String name, double y, boolean gliding) {
        class_3222 player = game.join(name, 0.5, y, 0.5);
        if (gliding) {
            player.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8833));
            player.method_23669();
            player.method_18799(new class_243(0.7, 0, 0));
        }
        return player;
    }

    private int strikesWithin(int ticks) {
        for (int t = 0; t < ticks; t++) {
            game.tick(1);
            // Returns the zero-based tick of the first strike, or -1 once the limit has passed.
            if (game.world.getEntities().stream().anyMatch(e -> e instanceof class_1538)) return t;
        }
        return -1;
    }

    private boolean lit(class_2338 pos) { return game.world.method_8320(pos).method_11654(class_3922.field_17352); }

    private class_2338 campfire(class_2248 block, int x, int z) {
        class_2338 pos = new class_2338(x, 64, z);
        game.world.method_8652(pos, block.method_9564(), 3);
        return pos;
    }

    @Test
    void highGliderIsStruckAndGroundedAndCampfiresInTheRainGoOut() {
        // A fixed seed keeps the random strike timing repeatable.
        game.world.field_9229.method_43052(1);
        game.world.method_27910(0, 6000, true, true);
        class_3222 player = player("High", 260, true);
        class_2338 open = campfire(class_2246.field_17350, 3, 3);
        class_2338 roofed = campfire(class_2246.field_17350, -3, -3);
        // A stone block two above the second campfire roofs it over.
        game.world.method_8652(roofed.method_10084().method_10084(), class_2246.field_10340.method_9564(), 3);
        assertTrue(strikesWithin(200) >= 0);
        // After the strike, the player's method_20802 is exactly 40.
        assertEquals(40, player.method_20802());
        assertFalse(player.method_6128());
        player.method_23669();
        game.tick(1);
        // Calling method_23669 again does not restart the glide.
        assertFalse(player.method_6128(), "flight stays stopped");

        game.world.method_27910(6000, 0, false, false);
        game.tick(41);
        player.method_23669();
        game.tick(1);
        // After the weather is cleared and 41 ticks pass, gliding works again.
        assertTrue(player.method_6128());

        // Puts the player down at y 65 so the campfire check runs without strikes on a glider.
        player.method_5814(0.5, 65, 0.5);
        game.world.method_27910(0, 6000, true, true);
        game.tick(400);
        assertFalse(lit(open));
        // After 400 ticks of storm, the open campfire is out while the roofed one stays lit.
        assertTrue(lit(roofed));
    }

    @Test
    void onlyHeightOrElytraDrawLightningAndSoulFiresLastLonger() {
        game.world.field_9229.method_43052(2);
        game.world.method_27910(0, 6000, true, true);
        player("Walker", 64, false);
        class_3222 spectator = player("Spectator", 260, false);
        spectator.method_7336(class_1934.field_9219);
        // Neither a walker at y 64 nor a spectator at y 260 draws a strike in 400 ticks.
        assertEquals(-1, strikesWithin(400));
        game.world.method_27910(6000, 0, false, false);
        player("Calm", 260, true);
        // In clear weather, a high glider is not struck either.
        assertEquals(-1, strikesWithin(200));
        game.world.method_27910(0, 6000, true, true);
        assertTrue(strikesWithin(800) >= 0, "a glider at y 80 may be struck");

        int normal = 0, soul = 0;
        // Thirty campfires of each kind, in rows at z 8 and z -8.
        for (int x = -15; x < 15; x++) {
            campfire(class_2246.field_17350, x, 8);
            campfire(class_2246.field_23860, x, -8);
        }
        game.tick(20);
        for (int x = -15; x < 15; x++) {
            if (!lit(new class_2338(x, 64, 8))) normal++;
            if (!lit(new class_2338(x, 64, -8))) soul++;
        }
        // After 20 ticks, more of the field_17350 campfires have gone out than of the field_23860
        // ones.
        assertTrue(normal > soul, normal + " vs " + soul);
    }
}
