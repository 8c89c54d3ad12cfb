/*
 * Checks the cauldron teleport. structure builds a full cauldron on a field_23860 block, a lectern
 * to its north holding a one-page book with coordinates and a dimension id, and a field_27115
 * block to its south, optionally topped with field_10081. prepare feeds the cauldron its three
 * items in order and then stands the traveller in it, and the tests tick to see where the
 * traveller ends up. Each structure sits at its own x and z 80.
 */
package org.TordaLin.vanillaplus.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3222;
import net.minecraft.class_3715;
import net.minecraft.class_3722;
import net.minecraft.class_3922;
import net.minecraft.class_5556;

import org.junit.jupiter.api.Test;

class CauldronTeleportTest {
    private final Game game = new Game();
    private final class_3222 player = game.join("Traveller", 0.5, 65, 0.5);

    private class_2338 structure(int x, boolean egg, String page) {
        class_2338 pos = new class_2338(x, 65, 80);
        game.world.method_8652(pos.method_10074(), class_2246.field_23860.method_9564(), 3);
        game.world.method_8652(pos, class_2246.field_27097.method_9564().method_11657(class_5556.field_27206, 3), 3);
        class_2338 lectern = pos.method_10093(class_2350.field_11043);
        game.world.method_8652(lectern, class_2246.field_16330.method_9564().method_11657(class_3715.field_17366, true), 3);
        class_1799 book = new class_1799(class_1802.field_8360);
        class_2499 pages = new class_2499();
        pages.add(class_2519.method_23256(page));
        // The page is stored as a single string entry under the "pages" tag.
        book.method_7948().method_10566("pages", pages);
        ((class_3722) game.world.method_8321(lectern)).method_17513(book);
        game.world.method_8652(pos.method_10093(class_2350.field_11035), class_2246.field_27115.method_9564(), 3);
        // The egg is optional because one test checks the refusal without it.
        if (egg) game.world.method_8652(pos.method_10093(class_2350.field_11035).method_10084(), class_2246.field_10081.method_9564(), 3);
        return pos;
    }

    private class_1269 give(class_2338 pos, net.minecraft.class_1792 item) {
        Game.hold(player, new class_1799(item));
        return game.use(player, pos);
    }

    private void prepare(class_2338 pos) {
        // The pearl is refused until water and field_8367 have gone in, in that order.
        assertEquals(class_1269.field_5811, give(pos, class_1802.field_8634), "a pearl first is refused");
        give(pos, class_1802.field_8894);
        assertEquals(class_1269.field_5811, give(pos, class_1802.field_8634), "out of order");
        give(pos, class_1802.field_8367);
        assertEquals(class_1269.field_5812, give(pos, class_1802.field_8634));
        // Puts the traveller at the centre of the cauldron block at y 65.1.
        player.method_5814(pos.method_10263() + 0.5, 65.1, pos.method_10260() + 0.5);
    }

    @Test
    void readyCauldronSendsWhoStandsInItToTheBooksPlace() {
        // The page is a JSON text: the first line holds x y z, the second holds the dimension id.
        class_2338 pos = structure(200, true, "{\"text\":\"100 70 -20\\nminecraft:nether\"}");
        prepare(pos);
        game.tick(60);
        // Sixty ticks are not yet enough to move the traveller.
        assertSame(game.world, player.method_37908());
        game.tick(1);
        assertEquals(class_1937.field_25180, player.method_37908().method_27983());
        // x and z move to the block centre while y stays whole: 100 becomes 100.5, 70 stays 70.0,
        // and -20 becomes -19.5.
        assertEquals(java.util.List.of(100.5, 70.0, -19.5), java.util.List.of(player.method_23317(), player.method_23318(), player.method_23321()));
        // One trip uses one level, from 3 to 2.
        assertEquals(2, game.world.method_8320(pos).method_11654(class_5556.field_27206));
    }

    @Test
    void leavingEarlyABadPageOrAMissingPartStopsIt() {
        // A plain, non-JSON page with the same two lines is accepted too.
        class_2338 pos = structure(210, true, "1 2 3\nminecraft:end");
        prepare(pos);
        game.tick(30);
        player.method_5814(0.5, 65, 0.5);
        game.tick(40);
        // 30 ticks inside plus 40 outside make 70, yet nothing happened, so stepping out resets
        // the count instead of pausing it.
        assertSame(game.world, player.method_37908());
        player.method_5814(pos.method_10263() + 0.5, 65.1, pos.method_10260() + 0.5);
        game.tick(61);
        // After returning, a full 61 ticks inside sends the traveller to field_25181.
        assertEquals(class_1937.field_25181, player.method_37908().method_27983());

        // Brings the traveller back to the test world so the next structure starts from it.
        player.method_14251(game.world, 0.5, 65, 0.5, 0, 0);
        class_2338 hello = structure(220, true, "hello");
        prepare(hello);
        game.tick(61);
        // A page without coordinates and a dimension sends nobody anywhere.
        assertSame(game.world, player.method_37908());

        assertEquals(class_1269.field_5811, give(structure(230, false, "1 2 3\nminecraft:end"), class_1802.field_8894), "no dragon egg");
        class_2338 unlit = structure(240, true, "1 2 3\nminecraft:end");
        // The same block as before, but with field_17352 false.
        game.world.method_8652(unlit.method_10074(), class_2246.field_23860.method_9564().method_11657(class_3922.field_17352, false), 3);
        assertEquals(class_1269.field_5811, give(unlit, class_1802.field_8894), "unlit soul campfire");
    }
}
