/*
 * Once per server tick, gives each online player a periodic random chance of a lightning strike,
 * weighted by height, gliding and speed. Every 20 ticks it also randomly puts out lit campfires
 * around players. The tick handler shares two static maps keyed by player UUID: PLAYER_COOLDOWNS
 * spaces out a player's rolls, and DISABLED_FLIGHT, filled by strikePlayer, counts down a gliding
 * ban. Both maps drop players who are no longer online at the end of every tick. All state is
 * static, so a second call to register would run every countdown twice per tick.
 */
package org.TordaLin.vanillaplus.fabric;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1538;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3922;
import net.minecraft.server.MinecraftServer;

public class LightningStormSystem {
    /**
     * The roll happens on the tick the counter is found at 0 and reset to 40, then 40 ticks count
     * it down to 0, so one player rolls once every 41 ticks.
     */
    private static final int CHECK_INTERVAL = 40;
    /**
     * Used both as the DISABLED_FLIGHT countdown and as the value passed to method_20803 on the
     * struck player.
     */
    private static final int FLIGHT_DISABLED_TICKS = 40;

    /**
     * Ticks left before a player's next roll; a missing entry counts as 0, so the player rolls on
     * that tick.
     */
    private static final Map<UUID, Integer> PLAYER_COOLDOWNS = new HashMap<>();
    /**
     * Ticks left in a player's gliding ban, written by strikePlayer.
     */
    private static final Map<UUID, Integer> DISABLED_FLIGHT = new HashMap<>();

    private static final int CAMPFIRE_CHECK_INTERVAL = 20;
    private static final int CAMPFIRE_RADIUS = 16;
    private static final double NORMAL_CAMPFIRE_EXTINGUISH_CHANCE = 0.35;
    private static final double SOUL_CAMPFIRE_EXTINGUISH_CHANCE = 0.08;

    /**
     * One counter for the whole server, not per player, that drives the campfire sweep.
     */
    private static int campfireTimer = 0;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            campfireTimer++;

            for (class_3222 player : server.method_3760().method_14571()) {
                UUID uuid = player.method_5667();

                // Players recently struck cannot glide for a while
                Integer disabled = DISABLED_FLIGHT.get(uuid);
                // An entry set to 40 is decremented on 40 ticks and removed on the 41st; gliding
                // is stopped only while the stored value is above 0.
                if (disabled != null) {
                    if (disabled > 0) {
                        DISABLED_FLIGHT.put(uuid, disabled - 1);
                        if (player.method_6128()) {
                            player.method_23670();
                        }
                    } else {
                        DISABLED_FLIGHT.remove(uuid);
                    }
                }

                class_1937 level = player.method_37908();
                // Players in a level that is not a class_3218 are skipped with their cooldown left
                // untouched.
                if (!(level instanceof class_3218 serverLevel)) continue;

                // Dropping the cooldown here means the player rolls on the first tick the
                // method_8546 check passes again.
                if (!serverLevel.method_8546()) {
                    PLAYER_COOLDOWNS.remove(uuid);
                    continue;
                }

                // Players for whom method_7325 holds get no roll, and their cooldown does not
                // count down.
                if (player.method_7325()) continue;

                int cooldown = PLAYER_COOLDOWNS.getOrDefault(uuid, 0);
                if (cooldown > 0) {
                    PLAYER_COOLDOWNS.put(uuid, cooldown - 1);
                    continue;
                }

                // The counter is reset before the eligibility checks, so an ineligible player
                // still waits the full interval before the next check.
                PLAYER_COOLDOWNS.put(uuid, CHECK_INTERVAL);

                // Needs both method_6128 and the item in slot field_6174 to match field_8833.
                boolean flyingWithElytra = player.method_6128() &&
                        player.method_6118(class_1304.field_6174).method_31574(class_1802.field_8833);

                double height = player.method_23318();
                double speed = player.method_18798().method_37267();

                // Below Y 100, only gliding with that item makes the player eligible, and the base
                // chance is then 0, leaving only the gliding and speed bonuses.
                boolean highEnough = height >= 100;

                if (!flyingWithElytra && !highEnough) {
                    continue;
                }

                double chance = getLightningChance(height);

                if (flyingWithElytra) {
                    chance += 0.10;
                }

                chance += getSpeedBonus(speed);

                // Example: at Y 230, gliding, speed 0.5 gives 0.55 + 0.10 + 0.15 = 0.80; at Y 260,
                // gliding, speed 0.7 gives 0.95, capped to 0.90.
                chance = Math.min(chance, 0.90);

                if (serverLevel.field_9229.method_43058() < chance) {
                    strikePlayer(serverLevel, player);
                }
            }

            // The sweep runs after the player loop on every 20th tick, then the counter restarts
            // at 0.
            if (campfireTimer >= CAMPFIRE_CHECK_INTERVAL) {
                campfireTimer = 0;
                extinguishCampfires(server);
            }

            // Pruning here stops the maps growing with UUIDs of players who have left.
            DISABLED_FLIGHT.entrySet().removeIf(entry ->
                    server.method_3760().method_14602(entry.getKey()) == null
            );

            PLAYER_COOLDOWNS.entrySet().removeIf(entry ->
                    server.method_3760().method_14602(entry.getKey()) == null
            );
        });
    }

    /**
     * The first threshold met wins, so Y 175 returns 0.25 and Y 99.9 returns 0.
     */
    private static double getLightningChance(double height) {
        if (height >= 250) return 0.65;
        if (height >= 220) return 0.55;
        if (height >= 200) return 0.45;
        if (height >= 180) return 0.35;
        if (height >= 150) return 0.25;
        if (height >= 120) return 0.15;
        if (height >= 100) return 0.08;
        return 0.0;
    }

    /**
     * The speed passed in is the length of the velocity vector; for example, 0.25 falls in the
     * 0.20 band and adds 0.05.
     */
    private static double getSpeedBonus(double speed) {
        if (speed >= 0.60) return 0.20;
        if (speed >= 0.45) return 0.15;
        if (speed >= 0.30) return 0.10;
        if (speed >= 0.20) return 0.05;
        return 0.0;
    }

    /**
     * A null from method_5883 returns before any side effect. Otherwise the lightning entity is
     * placed at the player's exact coordinates and added to the level, and the player gets the
     * gliding ban. Gliding is stopped at once rather than on the next tick.
     */
    private static void strikePlayer(class_3218 level, class_3222 player) {
        class_1538 lightning = class_1299.field_6112.method_5883(level);
        if (lightning == null) return;

        lightning.method_24203(
                player.method_23317(),
                player.method_23318(),
                player.method_23321()
        );
        level.method_8649(lightning);

        player.method_20803(FLIGHT_DISABLED_TICKS);

        DISABLED_FLIGHT.put(player.method_5667(), FLIGHT_DISABLED_TICKS);

        if (player.method_6128()) {
            player.method_23670();
        }
    }

    private static void extinguishCampfires(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!(player.method_37908() instanceof class_3218 level)) continue;
            // Only levels where both method_8546 and method_8419 hold are swept.
            if (!level.method_8546() || !level.method_8419()) continue;

            class_2338 center = player.method_24515();

            // Each player's scan covers a 33 by 33 by 33 cube, up to 35,937 block reads. Players
            // close together scan shared blocks more than once, giving those campfires extra rolls
            // in one sweep.
            int minX = center.method_10263() - CAMPFIRE_RADIUS;
            int maxX = center.method_10263() + CAMPFIRE_RADIUS;
            // The vertical range is clamped to the level's lowest Y and to method_31600 minus one,
            // so positions outside the level are never read.
            int minY = Math.max(level.method_31607(), center.method_10264() - CAMPFIRE_RADIUS);
            int maxY = Math.min(level.method_31600() - 1, center.method_10264() + CAMPFIRE_RADIUS);
            int minZ = center.method_10260() - CAMPFIRE_RADIUS;
            int maxZ = center.method_10260() + CAMPFIRE_RADIUS;

            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y <= maxY; y++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        class_2338 pos = new class_2338(x, y, z);
                        class_2680 state = level.method_8320(pos);

                        if (!isLitCampfire(state)) continue;

                        // Only campfires exposed to the rain can go out
                        if (!level.method_8520(pos.method_10084())) continue;

                        double chance;

                        // Soul campfires (field_23860) go out with chance 0.08 per roll; every
                        // other lit campfire uses 0.35.
                        if (state.method_27852(class_2246.field_23860)) {
                            chance = SOUL_CAMPFIRE_EXTINGUISH_CHANCE;
                        } else {
                            chance = NORMAL_CAMPFIRE_EXTINGUISH_CHANCE;
                        }

                        if (level.field_9229.method_43058() < chance) {
                            // Only the lit property is changed on the existing state, and the new
                            // state is written with flags 3.
                            level.method_8652(
                                    pos,
                                    state.method_11657(class_3922.field_17352, false),
                                    3
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Because method_28498 is checked first, method_11654 only reads the property on states that
     * carry it.
     */
    private static boolean isLitCampfire(class_2680 state) {
        return (state.method_27852(class_2246.field_17350) || state.method_27852(class_2246.field_23860)) &&
                state.method_28498(class_3922.field_17352) &&
                state.method_11654(class_3922.field_17352);
    }
}
