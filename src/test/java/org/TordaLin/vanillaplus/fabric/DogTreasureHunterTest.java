/*
 * Tests the wolf treasure search. The test fires UseEntityCallback directly with the owner holding
 * food, then follows the translation keys and arguments of the owner's latest message through
 * searching, found, cooldown and exhausted. Found spots are read from
 * TreasureDiggingSystem.ACTIVE_TREASURES. Each test lays its own field at x 1000 or 2000, so the
 * spots from different tests stay apart.
 */
package org.TordaLin.vanillaplus.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1493;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

class DogTreasureHunterTest {
    private final Game game = new Game();
    private final class_3222 owner = game.join("Owner", 0.5, 65, 0.5);

    private void field(int cx) {
        // A 61 by 61 layer at y 64, from cx minus 30 to cx plus 30 and from z -30 to 30.
        for (int x = cx - 30; x <= cx + 30; x++)
            for (int z = -30; z <= 30; z++) game.world.method_8652(new class_2338(x, 64, z), class_2246.field_10219.method_9564(), 3);
    }

    private class_1493 wolf(int cx) {
        class_1493 wolf = class_1299.field_6055.method_5883(game.world);
        wolf.method_5814(cx + 0.5, 65, 0.5);
        wolf.method_6173(true);
        // Owned by the joined owner's UUID; a test later swaps in a random UUID to make the wolf a
        // stranger.
        wolf.method_6174(owner.method_5667());
        game.world.method_8649(wolf);
        return wolf;
    }

    private class_1269 feed(class_1493 wolf, net.minecraft.class_1792 food) {
        // A stack of 64, so a single use shows up as a count of 63.
        Game.hold(owner, new class_1799(food, 64));
        return UseEntityCallback.EVENT.invoker().interact(owner, game.world, class_1268.field_5808, wolf, null);
    }

    /**
     * Cast so that the tests can read each message's translation key and arguments.
     */
    private class_5250 lastMessage() { return (class_5250) owner.messages.get(owner.messages.size() - 1); }

    private void searchUntilFound() {
        assertEquals("message.vanillaplus.dog_searching", lastMessage().getKey());
        // Ticks one at a time, up to 610 ticks, and stops as soon as the found message arrives.
        for (int t = 0; t < 610 && !"message.vanillaplus.dog_found".equals(lastMessage().getKey()); t++) game.tick(1);
        assertEquals("message.vanillaplus.dog_found", lastMessage().getKey());
    }

    @Test
    void fedWolfFindsATreasureSpotThenRests() {
        field(1000);
        assertEquals(class_1269.field_5812, feed(wolf(1000), class_1802.field_8176));
        assertEquals(63, owner.method_31548().method_7391().method_7947());
        searchUntilFound();
        // Takes the first active spot within 30 blocks of this field's centre.
        class_2338 spot = TreasureDiggingSystem.ACTIVE_TREASURES.keySet().stream().filter(p -> Math.abs(p.method_10263() - 1000) < 30 && Math.abs(p.method_10260()) < 30).findFirst().orElseThrow();
        assertTrue(game.world.method_8320(spot).method_27852(class_2246.field_10253));
        int dx = Math.abs(spot.method_10263() - 1000), dz = Math.abs(spot.method_10260());
        // The spot is 10 to 19 blocks from the wolf's start on each axis.
        assertTrue(dx >= 10 && dx <= 19 && dz >= 10 && dz <= 19, spot.toString());

        // A second wolf fed straight away is refused with field_5814.
        assertEquals(class_1269.field_5814, feed(wolf(1000), class_1802.field_8176));
        assertEquals("message.vanillaplus.dog_cooldown", lastMessage().getKey());
        // The arguments are minutes and seconds, just under the ten-minute default of
        // DOG_COOLDOWN.
        assertEquals(java.util.List.of(9L, 59L), java.util.List.of(lastMessage().getArgs()));
    }

    @Test
    void zoneRunsOutAndWrongWolvesOrFoodAreRefused() {
        field(2000);
        // A fixed seed makes the sequence of spots repeatable.
        game.world.field_9229.method_43052(7);
        // A dog cooldown of 0 lets one new wolf after another be fed, until the zone gives out.
        game.server.method_3767().method_20746(VanillaplusFabric.DOG_COOLDOWN).method_35236(0, game.server);
        // At most 9 feedings; the empty check avoids reading the last element of an empty message
        // list.
        for (int i = 0; i < 9 && !"message.vanillaplus.zone_exhausted".equals(owner.messages.isEmpty() ? "" : lastMessage().getKey()); i++) {
            if (feed(wolf(2000), class_1802.field_8544) == class_1269.field_5812) searchUntilFound();
        }
        assertEquals("message.vanillaplus.zone_exhausted", lastMessage().getKey());
        Object[] left = lastMessage().getArgs();
        // The arguments are hours, minutes and seconds, and their total must be within 10 of 7200
        // seconds.
        assertEquals(7200, (long) left[0] * 3600 + (long) left[1] * 60 + (long) left[2], 10);

        class_1493 stranger = wolf(2000);
        stranger.method_6174(UUID.randomUUID());
        assertEquals(class_1269.field_5811, feed(stranger, class_1802.field_8176));
        class_1493 hurt = wolf(2000);
        // A wolf at health 5 is refused.
        hurt.method_6033(5);
        assertEquals(class_1269.field_5811, feed(hurt, class_1802.field_8176));
        class_1493 wolf = wolf(2000);
        assertEquals(class_1269.field_5811, feed(wolf, class_1802.field_8229));
        owner.method_5660(true);
        assertEquals(class_1269.field_5812, feed(wolf, class_1802.field_8176));
        assertTrue(wolf.method_6479());
        // The same wolf is refused with field_5814 when clicked again straight after.
        assertEquals(class_1269.field_5814, feed(wolf, class_1802.field_8176), "a second click within 3 s");
    }
}
