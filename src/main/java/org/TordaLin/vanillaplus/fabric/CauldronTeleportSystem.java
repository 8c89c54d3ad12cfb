/*
 * Turns a cauldron into a teleporter, driven by a block-use handler and a loop that runs at the
 * end of each server tick. The use handler checks the cauldron, the block under it and the
 * neighbouring blocks. It then records items in ACTIVE_PORTALS, in the order TELEPORT_RECIPE
 * gives, until all three are in and the entry is marked ready. Each tick, running teleports in
 * TELEPORTING are advanced first. Ready cauldrons are then scanned for a player overlapping them,
 * and a process starts toward coordinates and a dimension read from a book on an adjacent lectern.
 * After TELEPORT_TIME ticks the player is moved, one cauldron level is drained and the process is
 * removed.
 */
package org.TordaLin.vanillaplus.fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3715;
import net.minecraft.class_3722;
import net.minecraft.class_3922;
import net.minecraft.class_5321;
import net.minecraft.class_5556;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * Holds only static state, so every cauldron on the server shares the two maps below. Each call to
 * register adds another use handler and tick handler.
 */
public class CauldronTeleportSystem {

    /**
     * A record, so it has value equality: a key built in the use handler and one read back in a
     * tick scan match the same map entry when dimension id and position are equal.
     */
    public record CauldronKey(
            class_2960 dimension,
            class_2338 pos
    ) {}

    public static class TeleportCauldronData {
        /**
         * Its size is always the index of the next expected TELEPORT_RECIPE item, because items
         * are only appended after matching that index.
         */
        public final List<class_1792> ingredients = new ArrayList<>();
        /**
         * Set only when the third item goes in. tickPortals skips entries until then, and the use
         * handler refuses further items once it is set.
         */
        public boolean ready = false;
    }

    /**
     * Holds every cauldron that has taken at least the first item, ready or not. tickPortals
     * removes ready entries when the blocks or level no longer qualify. tickTeleportation removes
     * an entry when draining replaced the cauldron block.
     */
    private static final Map<CauldronKey, TeleportCauldronData> ACTIVE_PORTALS = new HashMap<>();
    /**
     * At most one running process per cauldron. tickPortals checks this map, so a second player
     * cannot start while one is in progress.
     */
    private static final Map<CauldronKey, TeleportProcess> TELEPORTING = new HashMap<>();

    /**
     * Order matters: the use handler compares the held stack only with the element at the current
     * ingredient count.
     */
    private static final List<class_1792> TELEPORT_RECIPE = List.of(
            class_1802.field_8894,
            class_1802.field_8367,
            class_1802.field_8634
    );

    /**
     * Counted in server ticks. The move happens on the tick where the process counter reaches this
     * value.
     */
    private static final int TELEPORT_TIME = 60;
    private static final Vector3f PURPLE = new Vector3f(0.65f, 0.05f, 1.0f);

    /**
     * Rejected uses return field_5811 and leave all state untouched. An accepted item returns
     * field_5812.
     */
    public static void register() {
        // Only the hand equal to field_5808, a world that is a class_3218, a field_27097 block,
        // the soulFire condition below and hasTeleportStructure let the call reach the ingredient
        // logic.
        UseBlockCallback.EVENT.register((player, world, hand, result) -> {
            if (hand != class_1268.field_5808) {
                return class_1269.field_5811;
            }

            if (world.method_8608()) {
                return class_1269.field_5811;
            }

            if (!(world instanceof class_3218 level)) {
                return class_1269.field_5811;
            }

            class_2338 pos = result.method_17777();
            class_2680 state = level.method_8320(pos);

            if (!state.method_27852(class_2246.field_27097)) {
                return class_1269.field_5811;
            }

            // The block below must be field_23860 and must carry class_3922.field_17352 with the
            // value true. method_28498 is checked before method_11654 reads the property.
            class_2680 below = level.method_8320(pos.method_10074());
            boolean soulFire = below.method_27852(class_2246.field_23860)
                    && below.method_28498(class_3922.field_17352)
                    && below.method_11654(class_3922.field_17352);

            if (!soulFire) {
                return class_1269.field_5811;
            }

            if (!hasTeleportStructure(level, pos)) {
                return class_1269.field_5811;
            }

            // Stores the dimension identifier rather than the world object, so findLevel can look
            // the world up again on later ticks.
            CauldronKey key = new CauldronKey(
                    level.method_27983().method_29177(),
                    pos
            );

            class_1799 stack = player.method_5998(hand);
            TeleportCauldronData data = ACTIVE_PORTALS.get(key);

            // A cauldron with no entry accepts only the first recipe item. Any other stack is
            // ignored and no entry is created.
            if (data == null) {
                if (!stack.method_31574(class_1802.field_8894)) {
                    return class_1269.field_5811;
                }

                // An item is taken from the stack only when method_7337 returns false. Otherwise
                // the ingredient is still recorded.
                if (!player.method_7337()) {
                    stack.method_7934(1);
                }

                data = new TeleportCauldronData();
                data.ingredients.add(class_1802.field_8894);
                ACTIVE_PORTALS.put(key, data);

                brewingEffect(level, pos, 25);

                return class_1269.field_5812;
            }

            // Because the list never grows past three, the nextIndex bound below is a second guard
            // for this same state.
            if (data.ready) {
                return class_1269.field_5811;
            }

            int nextIndex = data.ingredients.size();

            if (nextIndex >= TELEPORT_RECIPE.size()) {
                return class_1269.field_5811;
            }

            // Example: after the first item the list has size 1, so field_8367 at index 1 is
            // expected next. After that, index 2 expects field_8634.
            class_1792 expected = TELEPORT_RECIPE.get(nextIndex);

            if (!stack.method_31574(expected)) {
                return class_1269.field_5811;
            }

            if (!player.method_7337()) {
                stack.method_7934(1);
            }

            data.ingredients.add(expected);

            brewingEffect(level, pos, 30);

            // The third accepted item sets ready and plays a one-off sound with 80 plus 50
            // particles above the cauldron. Earlier items only get brewingEffect.
            if (data.ingredients.size() == TELEPORT_RECIPE.size()) {
                data.ready = true;

                level.method_8396(
                        null,
                        pos,
                        class_3417.field_14802,
                        class_3419.field_15245,
                        1.5f,
                        0.7f
                );

                level.method_14199(
                        class_2398.field_11214,
                        pos.method_10263() + 0.5,
                        pos.method_10264() + 0.9,
                        pos.method_10260() + 0.5,
                        80,
                        0.4,
                        0.25,
                        0.4,
                        0.15
                );

                level.method_14199(
                        new class_2390(PURPLE, 1.5f),
                        pos.method_10263() + 0.5,
                        pos.method_10264() + 0.9,
                        pos.method_10260() + 0.5,
                        50,
                        0.4,
                        0.2,
                        0.4,
                        0.1
                );
            }

            return class_1269.field_5812;
        });

        // Teleports advance before portals are scanned. A process created in tickPortals therefore
        // gets its first counted tick on the next server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickTeleportation(server);
            tickPortals(server);
        });
    }

    /**
     * Walks ready cauldrons and drops any whose world, blocks or level no longer qualify. It
     * starts at most one teleport per cauldron, for the first overlapping player whose lectern
     * target resolves.
     */
    private static void tickPortals(MinecraftServer server) {
        Iterator<Map.Entry<CauldronKey, TeleportCauldronData>> iterator =
                ACTIVE_PORTALS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<CauldronKey, TeleportCauldronData> entry = iterator.next();

            CauldronKey key = entry.getKey();
            TeleportCauldronData data = entry.getValue();

            if (!data.ready) {
                continue;
            }

            class_3218 level = findLevel(server, key.dimension());

            // When the dimension is gone, the portal entry and any running process are both
            // removed. Removal goes through the iterator so the scan can go on.
            if (level == null) {
                TELEPORTING.remove(key);
                iterator.remove();
                continue;
            }

            class_2680 state = level.method_8320(key.pos());
            class_2680 below = level.method_8320(key.pos().method_10074());

            // Repeats the block checks from the use handler on every tick. hasTeleportStructure is
            // checked only in the use handler.
            boolean stillValid =
                    state.method_27852(class_2246.field_27097)
                            && below.method_27852(class_2246.field_23860)
                            && below.method_28498(class_3922.field_17352)
                            && below.method_11654(class_3922.field_17352);

            if (!stillValid) {
                TELEPORTING.remove(key);
                iterator.remove();
                continue;
            }

            // A class_5556.field_27206 value of zero or less ends the portal and cancels any
            // running process.
            int water = state.method_11654(class_5556.field_27206);

            if (water <= 0) {
                TELEPORTING.remove(key);
                iterator.remove();
                continue;
            }

            // While a process runs this cauldron is skipped, ambient particles included;
            // tickTeleportation emits its own.
            if (TELEPORTING.containsKey(key)) {
                continue;
            }

            List<class_3222> players = new ArrayList<>(level.method_18456());

            for (class_3222 player : players) {
                if (!isInsideCauldron(player, key.pos())) {
                    continue;
                }

                // The lectern is read for each overlapping player. A missing or unreadable book,
                // or a target dimension the server cannot return, leaves the player standing with
                // nothing started.
                TargetData target = readTargetFromLectern(level, key.pos());

                if (target == null) {
                    continue;
                }

                class_3218 targetLevel = server.method_3847(target.dimension);

                if (targetLevel == null) {
                    continue;
                }

                // Only the first qualifying player gets a process, and the break ends the search
                // for this cauldron.
                TELEPORTING.put(key, new TeleportProcess(player, target));

                level.method_8396(
                        null,
                        key.pos(),
                        class_3417.field_14669,
                        class_3419.field_15245,
                        1.5f,
                        0.7f
                );

                break;
            }

            // An idle ready cauldron emits 8, 2 and 8 particles each tick; the middle count is
            // max(2, 8/3) = 2.
            sendPortalParticles(level, key.pos(), 8);
        }
    }

    /**
     * Advances each running process by one tick, plays its effects and moves the player once the
     * counter reaches TELEPORT_TIME. A cancelled process keeps no progress, so re-entering starts
     * again from zero.
     */
    private static void tickTeleportation(MinecraftServer server) {
        Iterator<Map.Entry<CauldronKey, TeleportProcess>> iterator =
                TELEPORTING.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<CauldronKey, TeleportProcess> entry = iterator.next();

            CauldronKey key = entry.getKey();
            TeleportProcess process = entry.getValue();
            class_3222 player = process.player;

            class_3218 level = findLevel(server, key.dimension());

            if (level == null) {
                iterator.remove();
                continue;
            }

            // The process is cancelled if method_5805 is false, the player is in another world, or
            // the player no longer overlaps the cauldron. Because tickPortals runs later in the
            // same tick, it may start a new process straight away.
            if (!player.method_5805()
                    || player.method_37908() != level
                    || !isInsideCauldron(player, key.pos())) {
                iterator.remove();
                continue;
            }

            // Counts from 1 on the first tick, so the move happens on the sixtieth tick the player
            // stays inside.
            process.ticks++;

            sendPortalParticles(level, key.pos(), 12);

            level.method_14199(
                    class_2398.field_11214,
                    player.method_23317(),
                    player.method_23318() + 0.5,
                    player.method_23321(),
                    10,
                    0.3,
                    0.5,
                    0.3,
                    0.15
            );

            level.method_14199(
                    class_2398.field_23190,
                    player.method_23317(),
                    player.method_23318() + 0.5,
                    player.method_23321(),
                    4,
                    0.2,
                    0.4,
                    0.2,
                    0.1
            );

            level.method_14199(
                    new class_2390(PURPLE, 1.2f),
                    player.method_23317(),
                    player.method_23318() + 0.5,
                    player.method_23321(),
                    5,
                    0.25,
                    0.4,
                    0.25,
                    0.08
            );

            // Plays every tenth tick with rising pitch: tick 10 gives 0.9, tick 30 gives 1.1 and
            // tick 60 gives 1.4, just before the move.
            if (process.ticks % 10 == 0) {
                level.method_8396(
                        null,
                        key.pos(),
                        class_3417.field_14802,
                        class_3419.field_15245,
                        0.8f,
                        0.8f + process.ticks / 100.0f
                );
            }

            if (process.ticks < TELEPORT_TIME) {
                continue;
            }

            // The dimension is resolved again at the end. If it fails, the process is dropped
            // without moving the player or draining the cauldron.
            class_3218 targetLevel = server.method_3847(process.target.dimension);

            if (targetLevel == null) {
                iterator.remove();
                continue;
            }

            // Centres the player on the block horizontally and uses y as written. Example: a page
            // reading "100 64 -20" gives 100.5, 64, -19.5.
            double targetX = process.target.x + 0.5;
            double targetY = process.target.y;
            double targetZ = process.target.z + 0.5;

            level.method_14199(
                    class_2398.field_11214,
                    player.method_23317(),
                    player.method_23318() + 0.5,
                    player.method_23321(),
                    100,
                    0.5,
                    1.0,
                    0.5,
                    0.3
            );

            level.method_14199(
                    new class_2390(PURPLE, 1.5f),
                    player.method_23317(),
                    player.method_23318() + 0.5,
                    player.method_23321(),
                    80,
                    0.5,
                    0.8,
                    0.5,
                    0.2
            );

            level.method_8396(
                    null,
                    key.pos(),
                    class_3417.field_14879,
                    class_3419.field_15245,
                    1.5f,
                    0.8f
            );

            // Passes the player's current method_36454 and method_36455 values through unchanged.
            player.method_14251(
                    targetLevel,
                    targetX,
                    targetY,
                    targetZ,
                    player.method_36454(),
                    player.method_36455()
            );

            targetLevel.method_14199(
                    class_2398.field_11214,
                    targetX,
                    targetY + 0.5,
                    targetZ,
                    100,
                    0.5,
                    1.0,
                    0.5,
                    0.3
            );

            targetLevel.method_14199(
                    new class_2390(PURPLE, 1.5f),
                    targetX,
                    targetY + 0.5,
                    targetZ,
                    80,
                    0.5,
                    0.8,
                    0.5,
                    0.2
            );

            targetLevel.method_43128(
                    null,
                    targetX,
                    targetY,
                    targetZ,
                    class_3417.field_14879,
                    class_3419.field_15248,
                    1.5f,
                    0.8f
            );

            // Drains one level per completed teleport only, never for a cancelled one.
            consumeWater(level, key.pos());

            iterator.remove();

            // When the last level was used, consumeWater has replaced the block, so the entry is
            // dropped and all three items must be added again. Otherwise the entry stays ready for
            // the next player.
            class_2680 newState = level.method_8320(key.pos());

            if (!newState.method_27852(class_2246.field_27097)) {
                ACTIVE_PORTALS.remove(key);
            }
        }
    }

    /**
     * Lowers class_5556.field_27206 by one, or replaces the whole block with the default state of
     * field_10593 at level 1 or less. Example: a cauldron at level 3 allows three teleports: 3 to
     * 2, 2 to 1, then replaced. It does nothing if the block is no longer field_27097.
     */
    private static void consumeWater(class_3218 level, class_2338 cauldronPos) {
        class_2680 state = level.method_8320(cauldronPos);

        if (!state.method_27852(class_2246.field_27097)) {
            return;
        }

        int water = state.method_11654(class_5556.field_27206);

        if (water > 1) {
            level.method_8652(
                    cauldronPos,
                    state.method_11657(class_5556.field_27206, water - 1),
                    3
            );
        } else {
            level.method_8652(cauldronPos, class_2246.field_10593.method_9564(), 3);
        }
    }

    /**
     * Called for each accepted item, with 25 particles for the first and 30 for later ones.
     */
    private static void brewingEffect(class_3218 level, class_2338 pos, int amount) {
        level.method_8396(
                null,
                pos,
                class_3417.field_14978,
                class_3419.field_15245,
                1.0f,
                0.8f
        );

        sendPortalParticles(level, pos, amount);
    }

    /**
     * Centres the particles 0.5 in from the block's corner on x and z, and 0.9 above its base.
     */
    private static void sendPortalParticles(class_3218 level, class_2338 pos, int amount) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.9;
        double z = pos.method_10260() + 0.5;

        level.method_14199(
                class_2398.field_11214,
                x,
                y,
                z,
                amount,
                0.4,
                0.2,
                0.4,
                0.15
        );

        // Gets a third of amount, but at least 2: 8 gives 2, 12 gives 4, 25 gives 8 and 30 gives
        // 10.
        level.method_14199(
                class_2398.field_23190,
                x,
                y,
                z,
                Math.max(2, amount / 3),
                0.3,
                0.2,
                0.3,
                0.1
        );

        level.method_14199(
                new class_2390(PURPLE, 1.2f),
                x,
                y,
                z,
                amount,
                0.35,
                0.15,
                0.35,
                0.08
        );
    }

    /**
     * Of the four horizontal neighbours, at least one must be field_16330 and at least one must be
     * field_27115 with field_10081 directly above it. They may sit on different sides. The flags
     * are only ever set to true, so the direction order does not matter.
     */
    private static boolean hasTeleportStructure(class_3218 level, class_2338 cauldronPos) {
        boolean lectern = false;
        boolean dragon = false;

        class_2350[] directions = {
                class_2350.field_11043,
                class_2350.field_11035,
                class_2350.field_11034,
                class_2350.field_11039
        };

        for (class_2350 direction : directions) {
            class_2338 checkPos = cauldronPos.method_10093(direction);
            class_2680 state = level.method_8320(checkPos);

            if (state.method_27852(class_2246.field_16330)) {
                lectern = true;
            }

            if (state.method_27852(class_2246.field_27115)) {
                class_2680 above = level.method_8320(checkPos.method_10084());

                if (above.method_27852(class_2246.field_10081)) {
                    dragon = true;
                }
            }
        }

        return lectern && dragon;
    }

    /**
     * Compares each of the six bounds of method_5829 against a 1 by 1.4 by 1 column starting at
     * the cauldron's lower corner. The comparisons are strict, so a box that only touches a face
     * does not count. The extra 0.4 counts a box whose bottom sits up to 0.4 above the block's
     * top.
     */
    private static boolean isInsideCauldron(class_3222 player, class_2338 cauldronPos) {
        double cMinX = cauldronPos.method_10263();
        double cMaxX = cauldronPos.method_10263() + 1.0;

        double cMinY = cauldronPos.method_10264();
        double cMaxY = cauldronPos.method_10264() + 1.4;

        double cMinZ = cauldronPos.method_10260();
        double cMaxZ = cauldronPos.method_10260() + 1.0;

        return player.method_5829().field_1323 < cMaxX
                && player.method_5829().field_1320 > cMinX
                && player.method_5829().field_1322 < cMaxY
                && player.method_5829().field_1325 > cMinY
                && player.method_5829().field_1321 < cMaxZ
                && player.method_5829().field_1324 > cMinZ;
    }

    /**
     * Scans loaded worlds and compares identifiers. Callers treat null as a reason to drop state.
     */
    private static class_3218 findLevel(MinecraftServer server, class_2960 dimensionId) {
        for (class_3218 level : server.method_3738()) {
            if (level.method_27983().method_29177().equals(dimensionId)) {
                return level;
            }
        }

        return null;
    }

    /**
     * Checks the same four neighbours in order and returns the first parsable target. Any lectern
     * that fails a step is skipped, and null means none qualified.
     */
    private static TargetData readTargetFromLectern(class_3218 level, class_2338 cauldronPos) {
        class_2350[] directions = {
                class_2350.field_11043,
                class_2350.field_11035,
                class_2350.field_11034,
                class_2350.field_11039
        };

        for (class_2350 direction : directions) {
            class_2338 pos = cauldronPos.method_10093(direction);
            class_2680 state = level.method_8320(pos);

            if (!state.method_27852(class_2246.field_16330)) {
                continue;
            }

            // The state must carry class_3715.field_17366 and have it true before the block entity
            // is read.
            if (!state.method_28498(class_3715.field_17366)) {
                continue;
            }

            if (!state.method_11654(class_3715.field_17366)) {
                continue;
            }

            class_2586 blockEntity = level.method_8321(pos);

            if (!(blockEntity instanceof class_3722 lecternEntity)) {
                continue;
            }

            class_1799 book = lecternEntity.method_17520();
            // Only the first entry of the "pages" list is used. A null tag or a missing or empty
            // list skips this lectern.
            class_2487 tag = book.method_7969();

            if (tag == null || !tag.method_10573("pages", 9)) {
                continue;
            }

            class_2499 pages = tag.method_10554("pages", 8);

            if (pages.isEmpty()) {
                continue;
            }

            // Example: a stored page {"text":"100 64 -20\nminecraft:nether"} loses its escapes,
            // braces, quotes and "text:", leaving 100 64 -20 and minecraft:nether on two lines.
            String page = pages.method_10608(0)
                    .replace("\\\"", "\"")
                    .replace("\\n", "\n")
                    .replaceAll("[{}\"]", "")
                    .replace("text:", "")
                    .trim();

            // First line holds "x y z", second line the dimension id.
            String[] lines = page.split("\\r?\\n");

            if (lines.length < 2) {
                continue;
            }

            try {
                // Coordinate tokens after the third are ignored.
                String[] coords = lines[0].trim().split("\\s+");

                if (coords.length < 3) {
                    continue;
                }

                double x = Double.parseDouble(coords[0]);
                double y = Double.parseDouble(coords[1]);
                double z = Double.parseDouble(coords[2]);

                // Double.parseDouble accepts the texts NaN and Infinity; this check rejects them.
                if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) {
                    continue;
                }

                // Lowercased first, so "Minecraft:Nether" maps too. Only "minecraft:nether" and
                // "minecraft:end" are rewritten, to "minecraft:the_nether" and
                // "minecraft:the_end"; other ids pass through unchanged.
                String dimensionId = lines[1].trim().toLowerCase();

                if (dimensionId.equals("minecraft:overworld")) {
                    dimensionId = "minecraft:overworld";
                }

                if (dimensionId.equals("minecraft:nether")) {
                    dimensionId = "minecraft:the_nether";
                }

                if (dimensionId.equals("minecraft:end")) {
                    dimensionId = "minecraft:the_end";
                }

                // Any exception from parsing or from building this key is caught below, and the
                // loop moves on to the next lectern.
                class_5321<class_1937> dimension = class_5321.method_29179(
                        class_7924.field_41223,
                        new class_2960(dimensionId)
                );

                return new TargetData(x, y, z, dimension);
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    /**
     * Stores the player instance itself, which tickTeleportation checks each tick. Only
     * tickTeleportation changes ticks.
     */
    public static class TeleportProcess {
        public final class_3222 player;
        public final TargetData target;
        public int ticks;

        public TeleportProcess(class_3222 player, TargetData target) {
            this.player = player;
            this.target = target;
            this.ticks = 0;
        }
    }

    /**
     * Stores the coordinates as written on the page; the 0.5 offsets are added only when
     * teleporting.
     */
    private static class TargetData {
        public final double x;
        public final double y;
        public final double z;
        public final class_5321<class_1937> dimension;

        public TargetData(double x, double y, double z, class_5321<class_1937> dimension) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.dimension = dimension;
        }
    }
}
