/*
 * Lets a player send their own tamed wolf to find treasure. Using a meat item on a wolf at full
 * health runs a chain of checks, then registers an ActiveSearch aimed at a random dry spot. The
 * checks are the feed antispam, a separate sneaking path, one search per player, the per-player
 * cooldown, an exhausted zone, and any nearby treasure or search. A server tick handler advances
 * every search and finishes it near the target or after a time limit, converting the block under
 * the target and marking it through TreasureDiggingSystem. Finishing also stamps the owner's
 * cooldown and creates or advances a TreasureZone, which blocks further searches nearby once its
 * limit is reached. All of this state sits in static collections shared by both event handlers and
 * by every world.
 */
package org.TordaLin.vanillaplus.fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1493;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3612;
import net.minecraft.class_5321;

public class DogTreasureHunter {

    /**
     * Keyed by owner UUID, this holds the wall-clock millisecond time of the owner's last finished
     * search. The use handler adds the current cooldown length to it to decide whether a new
     * search may start.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();
    /**
     * Keyed by wolf UUID, not player UUID. The stamp is written before the sneak, cooldown and
     * zone checks, so even a refused attempt restarts the 3000 ms window for that wolf.
     */
    private static final Map<UUID, Long> FEED_ANTISPAM = new HashMap<>();
    private static final long FEED_ANTISPAM_MS = 3000;

    /**
     * A zone has a 50-block radius, as used by getZone, centred on where the first finished search
     * in one dimension aimed. It counts finds up to maxTreasures, and its lastSearchTime drives
     * both the remaining-time message and expiry in cleanOldZones.
     */
    public static class TreasureZone {
        private final class_2338 center;
        private final class_5321<class_1937> dimension;
        private long lastSearchTime;
        private int foundTreasures;
        private final int maxTreasures;

        public TreasureZone(class_2338 center, class_5321<class_1937> dimension, long lastSearchTime, int maxTreasures) {
            this.center = center.method_10062();
            this.dimension = dimension;
            this.lastSearchTime = lastSearchTime;
            // The count starts at 1 because getOrCreateZone, the only caller of this constructor,
            // runs when a search finishes, so the creating find already counts.
            this.foundTreasures = 1;
            this.maxTreasures = maxTreasures;
        }

        /**
         * For example, a zone with a limit of 3 turns exhausted after the creating find plus two
         * incrementFound calls.
         */
        public boolean isExhausted() {
            return foundTreasures >= maxTreasures;
        }

        public void incrementFound(long currentTime) {
            this.foundTreasures++;
            this.lastSearchTime = currentTime;
        }

        /**
         * The countdown runs from the last find, not from zone creation. For example, a 600000 ms
         * zone cooldown with the last find 450000 ms ago leaves 150000 ms; a negative remainder is
         * clamped to 0.
         */
        public long getRemainingTime(long currentTime, long zoneCooldownMs) {
            long timeSinceLast = currentTime - lastSearchTime;
            long remaining = zoneCooldownMs - timeSinceLast;
            return Math.max(0L, remaining);
        }
    }

    /**
     * Zones from every dimension share this list. getZone filters them by dimension, and
     * cleanOldZones drops those whose last find is older than the zone cooldown.
     */
    private static final List<TreasureZone> ACTIVE_ZONES = new ArrayList<>();

    /**
     * One in-flight search. It holds the wolf being walked, the walk goal (the block above the dig
     * block), the block to convert, and the owner whose cooldown is stamped on completion. The
     * ticks field counts server ticks since the search started.
     */
    private static class ActiveSearch {
        final class_1493 wolf;
        final class_2338 targetPos;
        final class_2338 blockToChange;
        final UUID ownerUUID;
        int ticks = 0;

        ActiveSearch(class_1493 wolf, class_2338 targetPos, class_2338 blockToChange, UUID ownerUUID) {
            this.wolf = wolf;
            this.targetPos = targetPos.method_10062();
            this.blockToChange = blockToChange.method_10062();
            this.ownerUUID = ownerUUID;
        }
    }

    /**
     * Holds at most one entry per wolf, because startSearchSequence removes an older entry first.
     * The use handler also refuses a second search by the same owner.
     */
    private static final List<ActiveSearch> ACTIVE_SEARCHES = new ArrayList<>();

    public static long getCooldownMs(class_3218 level) {
        // The DOG_COOLDOWN value is treated as minutes; for example, 5 becomes 5 * 60 * 1000 =
        // 300000 ms. The long literals keep the multiplication in long arithmetic.
        int minutes = level.method_8450().method_8356(VanillaplusFabric.DOG_COOLDOWN);
        return minutes * 60L * 1000L;
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Finished searches are collected here and removed after the loop, because removing
            // from ACTIVE_SEARCHES while iterating over it would throw
            // ConcurrentModificationException.
            List<ActiveSearch> finished = new ArrayList<>();

            for (ActiveSearch search : ACTIVE_SEARCHES) {
                class_1493 wolf = search.wolf;

                // When method_5805 is false, the search is dropped without touching blocks, zones
                // or cooldowns.
                if (!wolf.method_5805()) {
                    finished.add(search);
                    continue;
                }

                search.ticks++;

                // The path goal is re-sent every 10 ticks at speed 1.2, so an interrupted path is
                // retried about twice a second.
                if (search.ticks % 10 == 0) {
                    wolf.method_5942().method_6337(search.targetPos.method_10263(), search.targetPos.method_10264(), search.targetPos.method_10260(), 1.2);
                }

                // A sound plays every 60 ticks, about 3 seconds, unless method_5799 is true for
                // the wolf.
                if (search.ticks % 60 == 0 && !wolf.method_5799()) {
                    wolf.method_37908().method_8396(null, wolf.method_24515(), class_3417.field_42601, class_3419.field_15254, 0.8f, 1.0f);
                }

                // The search completes within 2.5 blocks of the target or at 600 ticks (30
                // seconds), so a wolf that never arrives still produces the treasure.
                if (wolf.method_24515().method_19771(search.targetPos, 2.5) || search.ticks >= 600) {

                    class_1937 world = wolf.method_37908();
                    class_2680 state = world.method_8320(search.blockToChange);

                    // Whatever sits on the dig block is broken with drops first, but only when it
                    // is not air and method_45474 reports it as replaceable.
                    class_2338 plantPos = search.blockToChange.method_10084();
                    class_2680 plantState = world.method_8320(plantPos);

                    if (!plantState.method_26215() && plantState.method_45474()) {
                        world.method_22352(plantPos, true);
                    }

                    // The dig block's current type chooses its replacement: the first three
                    // accepted types all become field_10253, and the other two each have their own
                    // block. Flag 3 updates neighbours and sends the change to clients.
                    if (state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10253)) {
                        world.method_8652(search.blockToChange, class_2246.field_10253.method_9564(), 3);
                    } else if (state.method_27852(class_2246.field_10102)) {
                        world.method_8652(search.blockToChange, class_2246.field_42728.method_9564(), 3);
                    } else if (state.method_27852(class_2246.field_10255)) {
                        world.method_8652(search.blockToChange, class_2246.field_43227.method_9564(), 3);
                    }

                    // Marking, particles, zone counting and the owner's cooldown run only on a
                    // server world. They are all keyed on the stored positions, so a wolf that
                    // timed out far away still counts toward the zone around its target.
                    if (world instanceof class_3218 serverLevel) {
                        TreasureDiggingSystem.markTreasurePos(serverLevel, search.blockToChange);
                        TreasureDiggingSystem.spawnBlockParticles(serverLevel, search.blockToChange);

                        serverLevel.method_14199(class_2398.field_11203,
                                search.blockToChange.method_10263() + 0.5,
                                search.blockToChange.method_10264() + 1.0,
                                search.blockToChange.method_10260() + 0.5,
                                15, 0.3, 0.2, 0.3, 0.05);

                        // An existing zone within 50 blocks gets one more find. Otherwise
                        // getOrCreateZone builds a new zone whose count of 1 already covers this
                        // find.
                        TreasureZone zone = getZone(search.targetPos, serverLevel);
                        if (zone == null) {
                            zone = getOrCreateZone(search.targetPos, serverLevel, System.currentTimeMillis());
                        } else {
                            zone.incrementFound(System.currentTimeMillis());
                        }

                        // The cooldown is stamped when the search ends, so the DOG_COOLDOWN wait
                        // runs from completion rather than from the start.
                        COOLDOWNS.put(search.ownerUUID, System.currentTimeMillis());
                    }

                    // These calls undo the method_6179(false) and method_24346(false) calls made
                    // in startSearchSequence.
                    wolf.method_6179(true);
                    wolf.method_24346(true);

                    world.method_8396(null, wolf.method_24515(), class_3417.field_14922, class_3419.field_15254, 1.0f, 1.0f);
                    world.method_8396(null, search.targetPos, class_3417.field_14807, class_3419.field_15254, 1.0f, 1.0f);

                    // The owner is looked up by UUID in this world only; if getWolfOwner returns
                    // null, no message is sent.
                    class_1657 owner = getWolfOwner(wolf, (class_3218) world);
                    if (owner != null) {
                        owner.method_7353(class_2561.method_43471("message.vanillaplus.dog_found"), true);
                    }

                    finished.add(search);
                }
            }
            ACTIVE_SEARCHES.removeAll(finished);
            // Expired zones are pruned every tick, using the zone-cooldown rule read from
            // server.method_30002().
            cleanOldZones(System.currentTimeMillis(), server.method_30002());
        });

        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // When method_8608 is true the handler returns field_5811, so all checks and shared
            // state are handled on the server side.
            if (world.method_8608()) return class_1269.field_5811;

            if (!(entity instanceof class_1493 wolf)) return class_1269.field_5811;

            // Only wolves that pass both method_6181 and method_6171 for this player continue; any
            // other entity or wolf returns field_5811 so other interactions still run.
            if (!wolf.method_6181() || !wolf.method_6171(player)) return class_1269.field_5811;

            class_1799 item = player.method_5998(hand);

            if (!isMeat(item)) {
                return class_1269.field_5811;
            }

            // A wolf below its maximum health is also passed through, so no search starts until it
            // is fully healed.
            if (wolf.method_6032() < wolf.method_6063()) {
                return class_1269.field_5811;
            }

            UUID wolfUUID = wolf.method_5667();
            UUID playerUUID = player.method_5667();

            long currentTime = System.currentTimeMillis();

            Long lastFeed = FEED_ANTISPAM.get(wolfUUID);

            // For example, a feed at 10000 ms followed by another at 12500 ms gives a gap of 2500,
            // which is below 3000 and refused. At 13000 ms the gap equals 3000 and is accepted.
            if (lastFeed != null && currentTime - lastFeed < FEED_ANTISPAM_MS) {
                return class_1269.field_5814;
            }
            FEED_ANTISPAM.put(wolfUUID, currentTime);

            // Sneaking never starts a search. It calls method_6480 only when method_5618() is 0
            // and method_6479() is false; otherwise it returns field_5811.
            if (player.method_18276()) {

                if (wolf.method_5618() == 0 && !wolf.method_6479()) {
                    wolf.method_6480(player);

                    // Players whose abilities have field_7477 set keep the item.
                    if (!player.method_31549().field_7477) item.method_7934(1);

                    world.method_8396(null, wolf.method_24515(), class_3417.field_20614, class_3419.field_15254, 1.0f, 1.0f);
                    return class_1269.field_5812;
                }
                return class_1269.field_5811;
            }

            // One search per owner: while any of the player's wolves is searching, every other use
            // is refused.
            ActiveSearch playerSearch = getActiveSearchByPlayer(playerUUID);

            if (playerSearch != null) {
                player.method_7353(class_2561.method_43471("message.vanillaplus.dog_already_searching"), true);
                return class_1269.field_5814;
            }

            Long lastSearch = COOLDOWNS.get(playerUUID);
            if (lastSearch != null) {
                // The cooldown rule is read at click time, so changing it affects waits already
                // running. For example, 125400 ms left gives 125 s, shown as 2 minutes and 5
                // seconds.
                long timeLeft = (lastSearch + getCooldownMs((class_3218) world)) - currentTime;
                if (timeLeft > 0) {
                    long seconds = timeLeft / 1000;
                    long minutes = seconds / 60;
                    long remainingSeconds = seconds % 60;
                    player.method_7353(class_2561.method_43469("message.vanillaplus.dog_cooldown", minutes, remainingSeconds), true);
                    return class_1269.field_5814;
                }
            }

            // Expired zones are pruned before the lookup, so a zone whose cooldown has passed no
            // longer blocks this wolf.
            cleanOldZones(currentTime, (class_3218) world);

            TreasureZone currentZone = getZone(wolf.method_24515(), world);

            if (currentZone != null && currentZone.isExhausted()) {
                // ZONE_COOLDOWN is read as seconds here, unlike DOG_COOLDOWN's minutes; for
                // example, 3600 becomes 3600000 ms.
                long zoneCooldownMs = ((class_3218) world).method_8450().method_8356(VanillaplusFabric.ZONE_COOLDOWN) * 1000L;

                long remaining = currentZone.getRemainingTime(currentTime, zoneCooldownMs);

                sendZoneCooldownMessage(player, remaining);
                return class_1269.field_5814;
            }

            // The use is refused while TreasureDiggingSystem still tracks a treasure within 8
            // blocks of the wolf.
            if (hasActiveTreasureNear(wolf.method_24515())) {
                player.method_7353(class_2561.method_43471("message.vanillaplus.treasure_already_active"), true);
                return class_1269.field_5814;
            }

            // When all 15 tries fail, the wolf plays a sound and the use is refused without
            // consuming the meat, though the antispam stamp is already set.
            class_2338 targetPos = findValidDryTarget(world, wolf.method_24515());
            if (targetPos == null) {
                wolf.method_5783(class_3417.field_14807, 1.0f, 0.8f);
                return class_1269.field_5814;
            }

            // A target within 8 blocks of another search's target is refused, so two wolves never
            // dig the same spot.
            if (hasActiveSearchNear(targetPos)) {
                player.method_7353(class_2561.method_43471("message.vanillaplus.treasure_already_active"), true);
                return class_1269.field_5814;
            }

            // The meat is consumed only after every check has passed, and never when field_7477 is
            // set.
            if (!player.method_31549().field_7477) {
                item.method_7934(1);
            }

            player.method_7353(class_2561.method_43471("message.vanillaplus.dog_searching"), true);
            startSearchSequence(world, wolf, player, targetPos);

            return class_1269.field_5812;
        });
    }

    /**
     * Matches on owner UUID, so a search counts for this check no matter which wolf runs it.
     */
    private static ActiveSearch getActiveSearchByPlayer(UUID playerUUID) {
        for (ActiveSearch s : ACTIVE_SEARCHES) {
            if (s.ownerUUID.equals(playerUUID)) return s;
        }
        return null;
    }

    private static boolean hasActiveSearchNear(class_2338 pos) {
        for (ActiveSearch s : ACTIVE_SEARCHES) {
            // The radius of 8 matches the one hasActiveTreasureNear uses for treasures.
            if (s.targetPos.method_19771(pos, 8.0)) return true;
        }
        return false;
    }

    private static boolean hasActiveTreasureNear(class_2338 pos) {
        for (class_2338 treasure : TreasureDiggingSystem.ACTIVE_TREASURES.keySet()) {
            if (treasure.method_19771(pos, 8.0)) return true;
        }
        return false;
    }

    // --- ФУНКЦИЯ СООБЩЕНИЯ ---
    private static void sendZoneCooldownMessage(class_1657 player, long remaining) {
        // For example, 5025000 ms is 5025 s, which gives 1 hour, 23 minutes and 45 seconds.
        long totalSeconds = Math.max(0, remaining / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        player.method_7353(class_2561.method_43469("message.vanillaplus.zone_exhausted", hours, minutes, seconds), true);
    }

    /**
     * Returns null when the wolf has no owner UUID or when method_18470 finds no such player in
     * this level.
     */
    private static class_1657 getWolfOwner(class_1493 wolf, class_3218 level) {
        UUID ownerUuid = wolf.method_6139();
        if (ownerUuid == null) return null;
        return level.method_18470(ownerUuid);
    }

    /**
     * Exactly five item types count as meat for this feature.
     */
    private static boolean isMeat(class_1799 stack) {
        return stack.method_31574(class_1802.field_8176) || stack.method_31574(class_1802.field_8261) ||
                stack.method_31574(class_1802.field_8347) || stack.method_31574(class_1802.field_8544) ||
                stack.method_31574(class_1802.field_8752);
    }

    /**
     * Makes up to 15 random tries. Each offset is 10 to 19 blocks on both X and Z with a random
     * sign, so the spot is roughly 14 to 27 blocks from the centre. It returns the block above an
     * accepted dig block, or null when every try fails.
     */
    private static class_2338 findValidDryTarget(class_1937 world, class_2338 center) {
        for (int i = 0; i < 15; i++) {
            int offsetX = (world.field_9229.method_43056() ? 1 : -1) * (10 + world.field_9229.method_43048(10));
            int offsetZ = (world.field_9229.method_43056() ? 1 : -1) * (10 + world.field_9229.method_43048(10));

            class_2338 rawPos = center.method_10069(offsetX, 0, offsetZ);
            // Starts from the field_13202 heightmap top, then steps down past replaceable blocks
            // until it reaches a solid block or the world's minimum Y.
            class_2338 surfacePos = world.method_8598(class_2902.class_2903.field_13202, rawPos);

            class_2338 blockUnder = surfacePos.method_10074();

            while (world.method_8320(blockUnder).method_45474() && blockUnder.method_10264() > world.method_31607()) {
                blockUnder = blockUnder.method_10074();
            }

            // A spot is rejected if isPlayerBuried flags it, if the dig block or the block above
            // it holds any fluid other than field_15906, or if the dig block is field_10382.
            if (TreasureDiggingSystem.isPlayerBuried(blockUnder)) continue;
            if (!world.method_8316(blockUnder.method_10084()).method_15772().equals(class_3612.field_15906)) continue;
            if (!world.method_8316(blockUnder).method_15772().equals(class_3612.field_15906)) continue;
            if (world.method_8320(blockUnder).method_27852(class_2246.field_10382)) continue;

            class_2680 state = world.method_8320(blockUnder);
            // These are the same five types the tick handler knows how to convert.
            if (state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10253) || state.method_27852(class_2246.field_10102) || state.method_27852(class_2246.field_10255)) {
                return blockUnder.method_10084();
            }
        }
        return null;
    }

    /**
     * The wolf's two flags are cleared here and restored when the search finishes.
     */
    private static void startSearchSequence(class_1937 world, class_1493 wolf, class_1657 player, class_2338 surfacePos) {
        class_2338 blockToChange = surfacePos.method_10074();

        wolf.method_6179(false);
        wolf.method_24346(false);
        world.method_8396(null, wolf.method_24515(), class_3417.field_42601, class_3419.field_15254, 1.0f, 1.0f);

        // A squared distance over 144 means the player is more than 12 blocks away. In that case
        // the wolf gets a 300-tick (15 second) effect at amplifier 0, with both flags false.
        if (wolf.method_5858(player) > 12 * 12) {
            wolf.method_6092(new class_1293(class_1294.field_5912, 300, 0, false, false));
            world.method_8396(null, wolf.method_24515(), class_3417.field_15117, class_3419.field_15254, 1.2f, 1.0f);
        }

        // Any older search by the same wolf is replaced, keeping one entry per wolf.
        ACTIVE_SEARCHES.removeIf(s -> s.wolf.method_5667().equals(wolf.method_5667()));
        ACTIVE_SEARCHES.add(new ActiveSearch(wolf, surfacePos, blockToChange, player.method_5667()));
    }

    private static TreasureZone getZone(class_2338 pos, class_1937 world) {
        for (TreasureZone z : ACTIVE_ZONES) {
            // Both checks must match: the zone's dimension must equal this world's key, and its
            // centre must lie within 50 of the position.
            if (z.dimension.equals(world.method_27983()) && z.center.method_19771(pos, 50.0)) return z;
        }
        return null;
    }

    private static TreasureZone getOrCreateZone(class_2338 pos, class_1937 world, long currentTime) {
        TreasureZone z = getZone(pos, world);
        if (z != null) return z;

        // The limit is 2 plus 0 to 6 from method_43048(7), so each zone allows 2 to 8 finds.
        int randomLimit = 2 + world.field_9229.method_43048(7);

        TreasureZone newZone = new TreasureZone(pos, world.method_27983(), currentTime, randomLimit);
        ACTIVE_ZONES.add(newZone);
        return newZone;
    }

    private static void cleanOldZones(long currentTime, class_3218 level) {

        long zoneCooldownMs = level.method_8450().method_8356(VanillaplusFabric.ZONE_COOLDOWN) * 1000L;
        // A zone with no find for longer than the cooldown is dropped; later searches there create
        // a fresh zone with a new random limit.
        ACTIVE_ZONES.removeIf(z -> (currentTime - z.lastSearchTime > zoneCooldownMs));
    }
}
