/*
 * Plays the mod's arrows through a live Game. Each test gets a fresh world and an archer at (0.5,
 * 64, 0.5). It spawns projectiles from item stacks with a fixed +x velocity, ticks the server, and
 * then inspects the entities and blocks left behind. Targets sit on the arrow's line: a zombie at
 * x 5.5 and a stone wall at x 8, so a shot reaches them within the ten or twenty ticks the tests
 * wait.
 */
package org.TordaLin.vanillaplus.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1665;
import net.minecraft.class_1744;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5617;

import org.junit.jupiter.api.Test;

class ArrowsTest {
    private final Game game = new Game();
    /**
     * Field initialisers run in order, so game exists before join is called, and every test shares
     * this one archer as the owner of what it shoots.
     */
    private final class_3222 archer = game.join("Archer", 0.5, 64, 0.5);

    private class_1665 shoot(class_1799 stack) {
        // The stack's item is cast to class_1744, so shoot only takes stacks whose item is of that
        // type. The archer passed here is the owner that the tests read back with method_24921 and
        // method_5601.
        class_1665 arrow = ((class_1744) stack.method_7909()).method_7702(game.world, stack, archer);
        // Speed is 1.5 along +x only, so the arrow travels in a straight line through x 5.5 and on
        // to the wall at x 8.
        arrow.method_18799(new class_243(1.5, 0, 0));
        game.world.method_8649(arrow);
        return arrow;
    }

    private class_1642 zombie() {
        class_1642 zombie = class_1299.field_6051.method_5883(game.world);
        // Five blocks ahead of the archer, at the same y and z, so it stands in the arrow's path.
        zombie.method_5814(5.5, 64, 0.5);
        game.world.method_8649(zombie);
        return zombie;
    }

    private List<class_1295> clouds() {
        // Tests count these entities to prove that exactly one is left, or none.
        return game.world.getEntities().stream().filter(e -> e instanceof class_1295).map(e -> (class_1295) e).toList();
    }

    private static void wall(Game game) {
        // Ten blocks from y 60 to 69 at x 8 cover the arrow's height of 64 even if it drops while
        // flying.
        for (int y = 60; y < 70; y++) game.world.method_8652(new class_2338(8, y, 0), class_2246.field_10340.method_9564(), 3);
    }

    private static class_1799 tipped() {
        return class_1844.method_8061(new class_1799(class_1802.field_8087), class_1847.field_8982);
    }

    @Test
    void blazeArrowSetsTargetsOnFireAndLightsFireWhereItLands() {
        class_1642 zombie = zombie();
        class_1665 arrow = shoot(new class_1799(VanillaplusFabric.BLAZE_ARROW_ITEM));
        assertInstanceOf(BlazeArrowEntity.class, arrow);
        assertSame(archer, arrow.method_24921());
        // Ten ticks at 1.5 blocks per tick give about 15 blocks of travel, well past the zombie 5
        // blocks away.
        game.tick(10);
        assertTrue(zombie.method_20802() > 190);
        assertTrue(zombie.method_6032() < zombie.method_6063());
        // The arrow that hit must be gone from the world rather than lying around.
        assertTrue(arrow.method_31481());

        // The zombie is removed so that the second shot flies on to the wall.
        zombie.method_31472();
        wall(game);
        class_1665 landed = shoot(new class_1799(VanillaplusFabric.BLAZE_ARROW_ITEM));
        game.tick(10);
        class_2338 stuck = landed.method_24515();
        // x 7 is the block just in front of the wall at x 8, taken at the stuck arrow's height, so
        // the fire must appear on the archer's side of the struck face.
        assertTrue(game.world.method_8320(new class_2338(7, stuck.method_10264(), 0)).method_27852(class_2246.field_10036));
        landed.method_5694(archer);
        // Picking the landed arrow up must give back a blaze arrow item in slot 0, not a plain
        // one.
        assertTrue(archer.method_31548().method_5438(0).method_31574(VanillaplusFabric.BLAZE_ARROW_ITEM));

        // Builds the registered renderer and asks it for the landed arrow's texture, which must be
        // the shared arrow texture.
        assertTrue(((class_5617<BlazeArrowEntity>) EntityRendererRegistry.get(VanillaplusFabric.BLAZE_ARROW_ENTITY))
                .create(new class_5617.class_5618()).method_3931((BlazeArrowEntity) landed).toString().endsWith("projectiles/arrow.png"));
    }

    @Test
    void tippedArrowInTheGroundLeavesOneCloudOfItsEffects() {
        wall(game);
        class_1665 arrow = shoot(tipped());
        game.tick(20);
        List<class_1295> clouds = clouds();
        // Only one cloud after twenty ticks, although the arrow stays in the ground after landing,
        // so the cloud is made once and not on every tick.
        assertEquals(1, clouds.size());
        class_1295 cloud = clouds.get(0);
        assertSame(archer, cloud.method_5601());
        assertEquals(class_1294.field_5899, cloud.effects.get(0).method_5579());
        assertEquals(3.0F, cloud.method_5599());
        // The cloud's method_5556 must equal the arrow's own method_7460 value.
        assertEquals(((net.minecraft.class_1667) arrow).method_7460(), cloud.method_5556());
        // Within 0.2 of x 7.9, that is, where the arrow rests just short of the wall at x 8.
        assertEquals(7.9, cloud.method_23317(), 0.2);
    }

    @Test
    void tippedArrowHittingAnEntityLeavesACloudAndAPlainArrowNone() {
        class_1642 zombie = zombie();
        shoot(tipped());
        game.tick(10);
        assertTrue(zombie.method_6059(class_1294.field_5899));
        assertEquals(1, clouds().size());

        // A second world, so the tipped shot's cloud above cannot count against the plain arrow.
        Game other = new Game();
        wall(other);
        // Built by hand rather than with shoot, because shoot always spawns into this test's own
        // game.
        class_1665 plain = ((class_1744) class_1802.field_8107).method_7702(other.world, new class_1799(class_1802.field_8107), archer);
        plain.method_18799(new class_243(1.5, 0, 0));
        other.world.method_8649(plain);
        other.tick(20);
        assertTrue(plain.isInGround());
        // A plain arrow resting in the ground must leave no cloud at all.
        assertTrue(other.world.getEntities().stream().noneMatch(e -> e instanceof class_1295));
    }
}
