/*
 * Lets a player holding a class_1821 item sink a clicked chest state into the ground position
 * paired with it over four use clicks, or dig up a marked or previously buried position over four
 * clicks, while an AnimatedChest display moves between stage heights. All progress lives in static
 * maps keyed by position: ACTIVE_BURYING and ACTIVE_TREASURES count stages,
 * PLAYER_BURIED_TREASURES keeps stored contents, ANIMATED_CHESTS holds the displays and
 * FINISHED_TREASURES holds completion times. register hooks attack, break, use and end-of-tick
 * callbacks, and the use callback advances stages. The tick callback eases each display toward its
 * target height and, twenty ticks after a successful dig, calls finishChestAnimation to place the
 * real chest or set off its explosion. The attack and break callbacks keep tracked positions from
 * being broken normally.
 */
package org.TordaLin.vanillaplus.fabric;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1821;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_8113;

import org.joml.Quaternionf;

/**
 * Holds only static state and methods, so every map is shared by all worlds and players, and only
 * PLAYER_BURIED_TREASURES entries carry a dimension to tell equal positions apart.
 */
public class TreasureDiggingSystem {

    /**
     * Dig stage per position, 0 to 3; markTreasurePos seeds 0 and the use handler removes the
     * entry when the fourth dig is reached.
     */
    public static final Map<class_2338, Integer> ACTIVE_TREASURES = new HashMap<>();
    /**
     * Keyed by groundPos; while an entry exists, use clicks on that key advance the bury and never
     * reach the dig branch.
     */
    public static final Map<class_2338, Integer> ACTIVE_BURYING = new HashMap<>(); // BURIED-Stufe
    /**
     * Moving display per treasure position; the tick handler removes an entry when its display
     * fails method_5805, when its treasure position turns invalid, or when its finishing delay
     * ends.
     */
    private static final Map<class_2338, AnimatedChest> ANIMATED_CHESTS = new HashMap<>();
    /**
     * Value is System.currentTimeMillis() at the moment a dig completed; such positions ignore use
     * clicks and markTreasurePos until FINISHED_TREASURE_TIME_MS has passed.
     */
    private static final Map<class_2338, Long> FINISHED_TREASURES = new HashMap<>();

    // Data Class für vergrabene Truhen inkl. Original-BlockState und Ausrichtung
    public static class BuriedChestData {
        /**
         * One compound per non-empty slot, holding a Slot byte plus whatever method_7953 wrote for
         * the stack.
         */
        public final class_2499 itemsNbt;
        public final boolean isTrapped;
        /**
         * Sum of the counts of class_1802.field_8626 stacks, gathered only when isTrapped, so it
         * stays 0 for other chests.
         */
        public final int tntCount;
        /**
         * The state as clicked; on restore only its class_2281.field_10768 property is replaced by
         * facing.
         */
        public final class_2680 originalState;
        /**
         * Compared with world.method_27983() so an entry only applies in the world it was created
         * in.
         */
        public final class_5321<class_1937> dimension;
        public final class_2350 facing;

        public BuriedChestData(class_2499 itemsNbt, boolean isTrapped, int tntCount, class_2680 originalState, class_5321<class_1937> dimension, class_2350 facing) {
            this.itemsNbt = itemsNbt;
            this.isTrapped = isTrapped;
            this.tntCount = tntCount;
            this.originalState = originalState;
            this.dimension = dimension;
            this.facing = facing;
        }
    }
    /**
     * Buried contents keyed by groundPos; an entry lives from the start of burying until
     * finishChestAnimation removes it or a break by a player passing method_7337 drops its items.
     */
    public static final Map<class_2338, BuriedChestData> PLAYER_BURIED_TREASURES = new HashMap<>();

    /**
     * Checks only the position key, not the dimension stored in the entry.
     */
    public static boolean isPlayerBuried(class_2338 pos) {
        return PLAYER_BURIED_TREASURES.containsKey(pos);
    }

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours.
     */
    private static final long FINISHED_TREASURE_TIME_MS = 2 * 60 * 60 * 1000;
    /**
     * updateChestTransformation scales the item by twice this value, 1.5, and raises it by half,
     * 0.375.
     */
    private static final float CHEST_SCALE = 0.75f;
    /**
     * Shared source for tilt angles and dig success rolls; loot seeds and random directions use
     * the level's own random instead.
     */
    private static final Random RANDOM = new Random();

    /**
     * Animation state for one display: the tick handler eases currentYOffset from startYOffset to
     * targetYOffset over 10 ticks, and once isFinishing is set it instead counts to 20 before the
     * real chest is placed.
     */
    private static class AnimatedChest {
        /**
         * treasurePos is the map key and the position checked every tick; chestPos is where the
         * display is drawn, with the offsets added to its y.
         */
        private final class_2338 treasurePos, chestPos;
        private final class_8113.class_8122 display;
        private final class_2350 direction;
        /**
         * Tilt in degrees, each in [-12, 12), turned into a quaternion by
         * updateChestTransformation.
         */
        private float pitch, roll;
        private double startYOffset, targetYOffset, currentYOffset;
        /**
         * Ticks into the current move; any value under 10 makes the use handler refuse further
         * clicks on this key.
         */
        private int transitionTicks;
        private boolean isFinishing;

        /**
         * Starts with transitionTicks at 10 so nothing moves until setTargetY resets it; both
         * places that build an AnimatedChest call setTargetY right after construction.
         */
        private AnimatedChest(class_2338 treasurePos, class_2338 chestPos, class_8113.class_8122 display, class_2350 direction, double initialYOffset) {
            this.treasurePos = treasurePos;
            this.chestPos = chestPos;
            this.display = display;
            this.direction = direction;
            this.currentYOffset = initialYOffset;
            this.startYOffset = initialYOffset;
            this.targetYOffset = initialYOffset;
            this.transitionTicks = 10;
            this.isFinishing = false;
            randomizeTilt();
        }

        /**
         * Restarts the ease from wherever the display is now, so a target set mid-move continues
         * without a jump; the tilt is rerolled for every step.
         */
        private void setTargetY(double targetY) {
            this.startYOffset = currentYOffset;
            this.targetYOffset = targetY;
            this.transitionTicks = 0;
            randomizeTilt();
        }

        private void randomizeTilt() {
            // nextFloat is in [0, 1), so 0.5 gives 0 degrees and values near 1 approach +12.
            this.pitch = (RANDOM.nextFloat() * 24f) - 12f;
            this.roll = (RANDOM.nextFloat() * 24f) - 12f;
        }
    }

    /**
     * Hooks the four callbacks below; stages only advance inside these lambdas, so this has to run
     * before any click is tracked.
     */
    public static void register() {
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            class_1799 item = player.method_5998(hand);
            // Matches on position alone, with no dimension check.
            if (PLAYER_BURIED_TREASURES.containsKey(pos) || ACTIVE_TREASURES.containsKey(pos) || ACTIVE_BURYING.containsKey(pos)) {
                // A class_1821 item lets the attack through unchanged; without one, players
                // failing method_7337 hear a sound on the server side and are refused with
                // class_1269.field_5814.
                if (item.method_7909() instanceof class_1821) {
                    return class_1269.field_5811;
                }
                // Ohne Schaufel: Angriff für Nicht-Kreativspieler abbrechen
                if (!player.method_7337()) {
                    if (world instanceof class_3218 serverLevel) {
                        serverLevel.method_8396(null, pos, class_3417.field_14914, class_3419.field_15248, 1.0f, 1.0f);
                    }
                    return class_1269.field_5814;
                }
            }
            return class_1269.field_5811;
        });

        // Verhindert das Abbauen (Drops) von vergrabenen Truhen oder Blockzerstoerungen
        PlayerBlockBreakEvents.BEFORE.register((world, player, breakPos, state, blockEntity) -> {
            // A PLAYER_BURIED_TREASURES match also needs the stored dimension to equal this
            // world's, while the two active maps match on position alone.
            if ((PLAYER_BURIED_TREASURES.containsKey(breakPos) && PLAYER_BURIED_TREASURES.get(breakPos).dimension.equals(world.method_27983()))
                    || ACTIVE_TREASURES.containsKey(breakPos) 
                    || ACTIVE_BURYING.containsKey(breakPos)) {
                // Returning false from BEFORE cancels the break, so players failing method_7337
                // can never break a tracked position.
                if (!player.method_7337()) {
                    return false; // Break-Event komplett abbrechen
                } else if (world instanceof class_3218 serverLevel) {
                    // Wenn Kreativspieler abbaut, manuelle Bereinigung
                    BuriedChestData buriedData = PLAYER_BURIED_TREASURES.remove(breakPos);
                    // The stored contents are held only in itemsNbt, so each saved slot is spawned
                    // as its own item entity at the center of breakPos.
                    if (buriedData != null) {
                        for (int i = 0; i < buriedData.itemsNbt.size(); i++) {
                            class_2487 itemTag = buriedData.itemsNbt.method_10602(i);
                            class_1799 stack = class_1799.method_7915(itemTag);
                            class_1542 itemEntity = new class_1542(serverLevel, breakPos.method_10263() + 0.5, breakPos.method_10264() + 0.5, breakPos.method_10260() + 0.5, stack);
                            itemEntity.method_6988();
                            serverLevel.method_8649(itemEntity);
                        }
                    }
                    // Every tracking map is cleared for breakPos so neither the tick handler nor
                    // the use handler keeps working on it, and a live display is discarded first.
                    AnimatedChest anim = ANIMATED_CHESTS.remove(breakPos);
                    if (anim != null && anim.display.method_5805()) {
                        anim.display.method_31472();
                    }
                    ACTIVE_TREASURES.remove(breakPos);
                    ACTIVE_BURYING.remove(breakPos);
                    FINISHED_TREASURES.remove(breakPos);
                }
            }
            // Reached for untracked positions and after the cleanup branch, letting the break go
            // ahead.
            return true; // Erlaube normales Abbauen
        });

        // Three branches checked in order: starting a bury on a clicked chest, advancing a bury,
        // then digging; this order lets an ongoing bury take precedence over digging at the same
        // key.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_2338 pos = hitResult.method_17777();
            class_1799 itemInHand = player.method_5998(hand);

            // Handle burying of chests
            if (player.method_18276() && itemInHand.method_7909() instanceof class_1821) {
                class_2680 state = world.method_8320(pos);
                if (state.method_27852(class_2246.field_10034) || state.method_27852(class_2246.field_10380)) {
                    // When world.method_8608() is true the handler returns class_1269.field_5812
                    // with no state change, so maps are only written where the world is a
                    // class_3218.
                    if (world.method_8608()) return class_1269.field_5812;
                    if (world instanceof class_3218 serverLevel) {
                        // groundPos becomes the key for every map entry created below, while pos
                        // stays the display's chestPos.
                        class_2338 groundPos = pos.method_10074();
                        class_2680 groundState = serverLevel.method_8320(groundPos);
                        
                        // Twelve accepted states, including field_10253, field_42728 and
                        // field_43227, which the dig and bury swaps produce, so a spot that was
                        // dug before can be used again.
                        boolean isValidGround = groundState.method_27852(class_2246.field_10219) ||
                                                groundState.method_27852(class_2246.field_10566) ||
                                                groundState.method_27852(class_2246.field_10253) ||
                                                groundState.method_27852(class_2246.field_10194) ||
                                                groundState.method_27852(class_2246.field_10102) ||
                                                groundState.method_27852(class_2246.field_10534) ||
                                                groundState.method_27852(class_2246.field_10255) ||
                                                groundState.method_27852(class_2246.field_42728) ||
                                                groundState.method_27852(class_2246.field_43227) ||
                                                groundState.method_27852(class_2246.field_10520) ||
                                                groundState.method_27852(class_2246.field_10402) ||
                                                groundState.method_27852(class_2246.field_28685);
                        
                        if (!isValidGround) {
                            player.method_7353(class_2561.method_43471("message.vanillaplus.cannot_bury"), true);
                            return class_1269.field_5812;
                        }
                        
                        // Refuses a second bury on a key that already has a display or stored
                        // contents, which would otherwise overwrite the earlier BuriedChestData.
                        if (ANIMATED_CHESTS.containsKey(groundPos) || PLAYER_BURIED_TREASURES.containsKey(groundPos)) {
                            return class_1269.field_5812;
                        }

                        boolean isTrapped = state.method_27852(class_2246.field_10380);
                        int tntCount = 0;
                        class_2499 itemsTag = new class_2499();
                        
                        // Extrahiere Items aus der echten Truhe
                        class_2586 blockEntity = serverLevel.method_8321(pos);
                        if (blockEntity instanceof class_2595 chest) {
                            for (int i = 0; i < chest.method_5439(); i++) {
                                class_1799 stack = chest.method_5438(i);
                                if (!stack.method_7960()) {
                                    // Each compound carries its slot index as a byte so
                                    // finishChestAnimation can put stacks back where they were; a
                                    // stack in slot 5 gets Slot 5.
                                    class_2487 itemTag = new class_2487();
                                    itemTag.method_10567("Slot", (byte)i);
                                    stack.method_7953(itemTag);
                                    itemsTag.add(itemTag);
                                    // Example: two matching stacks of 16 and 4 in an isTrapped
                                    // chest give tntCount 20.
                                    if (isTrapped && stack.method_31574(class_1802.field_8626)) {
                                        tntCount += stack.method_7947();
                                    }
                                }
                            }
                            // The contents are cleared after copying, while the block entity still
                            // exists, before method_8652 replaces pos further down.
                            chest.method_5448();
                        }

                        // Keeps the clicked facing so the restored chest and its display point the
                        // same way.
                        class_2350 dir = state.method_11654(class_2281.field_10768);
                        PLAYER_BURIED_TREASURES.put(groundPos, new BuriedChestData(itemsTag, isTrapped, tntCount, state, serverLevel.method_27983(), dir));
                        // Old dig or finished records for the same key are dropped so the new bury
                        // starts clean.
                        ACTIVE_BURYING.put(groundPos, 0); // Spieler gräbt tiefer
                        FINISHED_TREASURES.remove(groundPos);
                        ACTIVE_TREASURES.remove(groundPos);

                        // Erzeuge Dummy-Truhe (Display)
                        var displayDummy = class_1299.field_42456.method_5883(serverLevel);
                        if (displayDummy != null) {
                            class_2487 nbt = new class_2487();
                            class_2487 itemNbt = new class_2487();
                            // The display shows the item of the clicked state's block, so a
                            // trapped and a plain chest look different.
                            new class_1799(state.method_26204().method_8389()).method_7953(itemNbt);
                            nbt.method_10566("item", itemNbt);
                            nbt.method_10582("item_display", "fixed");
                            nbt.method_10548("view_range", 64.0f);
                            class_2487 brightness = new class_2487();
                            brightness.method_10569("block", 15);
                            brightness.method_10569("sky", 15);
                            nbt.method_10566("brightness", brightness);
                            displayDummy.method_5651(nbt);

                            // Starts at offset 0 and eases to -0.12; later bury stages sink it to
                            // -0.42, -0.72 and -0.9.
                            AnimatedChest animation = new AnimatedChest(groundPos, pos, displayDummy, dir, 0.0);
                            animation.setTargetY(-0.12); 
                            updateChestTransformation(animation);
                            // Placed at pos.y with no offset; the tick handler then moves it by
                            // currentYOffset.
                            displayDummy.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
                            displayDummy.method_36456(dir.method_10144());
                            displayDummy.method_36457(0);
                            serverLevel.method_8649(displayDummy);
                            ANIMATED_CHESTS.put(groundPos, animation);
                        }

                        // Entferne echte Truhe
                        serverLevel.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                        serverLevel.method_8396(null, pos, class_3417.field_14616, class_3419.field_15245, 1.0f, 0.8f);

                        // Verbrauche Haltbarkeit
                        itemInHand.method_7956(1, player, (p) -> p.method_20236(hand));
                        // Stage 0 is shown at once; the next three clicks show 1 to 3 and the
                        // fourth shows 4.
                        player.method_7353(class_2561.method_43469("message.vanillaplus.bury_progress", 0), true);
                        
                    }
                    return class_1269.field_5812;
                }
            }

            // Handle burying progress (0 -> 4)
            if (ACTIVE_BURYING.containsKey(pos)) {
                // Without a class_1821 item the click passes as class_1269.field_5811 and the
                // stage stays as it is.
                if (!(itemInHand.method_7909() instanceof class_1821)) {
                    return class_1269.field_5811;
                }
                if (world.method_8608()) return class_1269.field_5812;

                int progress = ACTIVE_BURYING.get(pos);
                AnimatedChest animation = ANIMATED_CHESTS.get(pos);

                // Refuses clicks while the display is still easing, so each stage's 10-tick move
                // has to finish before the next click counts.
                if (animation != null && animation.transitionTicks < 10) {
                    return class_1269.field_5814;
                }

                progress++;

                // STANDARD ABBAU-EFFEKTE
                if (world instanceof class_3218 serverLevel) {
                    // The particle count grows with the new stage: 35, 50, 65, then 80 on the
                    // final click.
                    spawnBlockParticles(serverLevel, pos, serverLevel.method_8320(pos), 20 + progress * 15);
                }
                world.method_8396(null, pos, class_3417.field_14616, class_3419.field_15245, 1.0f, 1.0f);
                itemInHand.method_7956(1, player, (p) -> p.method_20236(hand));

                // Stages 1 to 3 are stored; reaching 4 completes the bury instead.
                if (progress < 4) {
                    ACTIVE_BURYING.put(pos, progress);
                    
                    if (world instanceof class_3218 serverLevel) {
                        // updateDigBlock swaps the ground state for its dug form, and method_8413
                        // then passes the new state as both old and new.
                        updateDigBlock(serverLevel, pos, progress);
                        serverLevel.method_8413(pos, serverLevel.method_8320(pos), serverLevel.method_8320(pos), 3);
                    }

                    if (animation != null) {
                        // Visible height logic
                        double targetY = -0.9;
                        if (progress == 1) targetY = -0.42;
                        else if (progress == 2) targetY = -0.72;
                        
                        animation.setTargetY(targetY);
                        updateChestTransformation(animation);
                    }
                    
                    player.method_7353(class_2561.method_43469("message.vanillaplus.bury_progress", progress), true);
                } else {
                    // Stufe 4: Boden wird verdeckt, Truhe ist nicht mehr sichtbar
                    ACTIVE_BURYING.remove(pos);
                    // The display goes away but PLAYER_BURIED_TREASURES keeps the contents, which
                    // is what lets the dig branch find this key later.
                    if (animation != null) {
                        animation.display.method_31472();
                        ANIMATED_CHESTS.remove(pos);
                    }
                    if (world instanceof class_3218 serverLevel) {
                        // finishBuryingBlock applies the same state swap as updateDigBlock to the
                        // ground.
                        finishBuryingBlock(serverLevel, pos);
                        serverLevel.method_8413(pos, serverLevel.method_8320(pos), serverLevel.method_8320(pos), 3);
                    }
                    player.method_7353(class_2561.method_43469("message.vanillaplus.bury_progress", 4), true);
                }
                return class_1269.field_5812;
            }

            // Completed positions are ignored until FINISHED_TREASURE_TIME_MS passes;
            // isFinishedTreasure also drops expired entries at this point.
            if (isFinishedTreasure(pos)) return class_1269.field_5811;

            // Dig branch for a marked position or for stored contents from this dimension; stored
            // contents with no ACTIVE_TREASURES entry start at stage 0 through getOrDefault.
            if (ACTIVE_TREASURES.containsKey(pos) || (PLAYER_BURIED_TREASURES.containsKey(pos) && PLAYER_BURIED_TREASURES.get(pos).dimension.equals(world.method_27983()))) {
                if (!(itemInHand.method_7909() instanceof class_1821)) {
                    return class_1269.field_5811;
                }
                if (world.method_8608()) return class_1269.field_5812;

                AnimatedChest animation = ANIMATED_CHESTS.get(pos);
                int progress = ACTIVE_TREASURES.getOrDefault(pos, 0);

                // LOCK mining if animation is transitioning (not finished)
                if (animation != null && animation.transitionTicks < 10) {
                    return class_1269.field_5814;
                }

                // INTENSIVE ABBAU-EFFEKTE
                if (world instanceof class_3218 serverLevel) {
                    class_2680 state = serverLevel.method_8320(pos);
                    // Example: stage 0 gives 35 particles, stage 2 gives 75.
                    int particles = progress == 0 ? 35 : 35 + (progress * 20);
                    spawnBlockParticles(serverLevel, pos, state, particles);
                }
                world.method_8396(null, pos, class_3417.field_14616, class_3419.field_15245, 1.0f, 1.0f);

                // Each click past the lock advances one stage; the fourth click reaches 4 and
                // resolves the dig.
                progress++;
                
                if (progress < 4) {
                    // Stages 1 to 3 wear the item by 1; the final click's wear depends on the
                    // outcome below.
                    itemInHand.method_7956(1, player, (p) -> p.method_20236(hand));
                    ACTIVE_TREASURES.put(pos, progress);
                    
                    if (world instanceof class_3218 serverLevel) {
                        updateDigBlock(serverLevel, pos, progress);
                        serverLevel.method_8413(pos, serverLevel.method_8320(pos), serverLevel.method_8320(pos), 3);
                        // Raises the display: on stage 1 it appears at -0.9 and eases to -0.72,
                        // then to -0.42 on stage 2 and -0.12 on stage 3.
                        createOrUpdateChest(serverLevel, pos, progress);
                        // Example: stage 1 gives 35 particles, stage 3 gives 65.
                        spawnBlockParticles(serverLevel, pos, serverLevel.method_8320(pos), 20 + (progress * 15));
                    }
                    player.method_7353(class_2561.method_43469("message.vanillaplus.dig_progress", progress), true);
                    return class_1269.field_5812;
                } else {
                    // Stufe 4: Boden zurücksetzen und Ergebnis bestimmen
                    ACTIVE_TREASURES.remove(pos);
                    // The time is recorded before the roll, so this position is blocked from a new
                    // dig for two hours whether the dig succeeds or fails.
                    FINISHED_TREASURES.put(pos, System.currentTimeMillis());
                    
                    if (world instanceof class_3218 serverLevel) {
                        // Returns the ground to its plain state before the outcome is decided.
                        cleanUpGroundBlock(serverLevel, pos);

                        // chance is a percentage picked by the held item; an item matching none of
                        // the tests keeps the default 10.
                        int chance = 10;
                        boolean isGolden = false;
                        String itemId = class_7923.field_41178.method_10221(itemInHand.method_7909()).method_12832();
                        if (itemInHand.method_31574(class_1802.field_8876)) {
                            chance = 10;
                        } else if (itemInHand.method_31574(class_1802.field_8776)) {
                            chance = 25;
                        } else if (itemId.equals("copper_shovel")) {
                            chance = 45;
                        } else if (itemInHand.method_31574(class_1802.field_8699)) {
                            chance = 50;
                        } else if (itemInHand.method_31574(class_1802.field_8250)) {
                            chance = 80;
                        } else if (itemInHand.method_31574(class_1802.field_22023)) {
                            chance = 100;
                        } else if (itemInHand.method_31574(class_1802.field_8322)) {
                            chance = 100;
                            // isGolden gets chance 100 but, on success, wears the item by
                            // method_7936() instead of 1.
                            isGolden = true;
                        }

                        // Integer halving when player.method_7344().method_7586() is 3 or less: 25
                        // becomes 12, 45 becomes 22, 100 becomes 50.
                        if (player.method_7344().method_7586() <= 3) {
                            chance = chance / 2;
                        }

                        // Player-buried treasures always succeed
                        boolean success = PLAYER_BURIED_TREASURES.containsKey(pos) ? true : (RANDOM.nextInt(100) < chance);

                        AnimatedChest current = ANIMATED_CHESTS.get(pos);

                        // success came from nextInt(100), 0 to 99, being below chance, so chance
                        // 25 wins on 25 of 100 rolls and chance 100 always wins.
                        if (success) {
                            if (isGolden) {
                                itemInHand.method_7956(itemInHand.method_7936(), player, (p) -> p.method_20236(hand));
                            } else {
                                itemInHand.method_7956(1, player, (p) -> p.method_20236(hand));
                            }
                            
                            // Create chest if it doesn't exist (e.g. hit on buried treasure)
                            if (current == null || !current.display.method_5805()) {
                                // Stage 3 gives the new display a target of -0.12; if
                                // canPlaceChest refuses the spot no entry is made, current stays
                                // null and only the message follows.
                                createOrUpdateChest(serverLevel, pos, 3);
                                current = ANIMATED_CHESTS.get(pos);
                            }
                            
                            if (current != null) {
                                // isFinishing with transitionTicks at 0 makes the tick handler
                                // wait 20 ticks before finishChestAnimation, and zero pitch and
                                // roll reset the tilt to the identity rotation for that wait.
                                current.isFinishing = true;
                                current.transitionTicks = 0;
                                current.pitch = 0.0f;
                                current.roll = 0.0f;
                                updateChestTransformation(current);
                            }
                            player.method_7353(class_2561.method_43471("message.vanillaplus.dig_success"), true);
                        } else {
                            itemInHand.method_7956(1, player, (p) -> p.method_20236(hand));
                            // Only the display is discarded here; the tick handler drops the
                            // ANIMATED_CHESTS entry once method_5805 turns false.
                            if (current != null) current.display.method_31472();
                            serverLevel.method_8396(null, pos, class_3417.field_15215, class_3419.field_15245, 1.0f, 0.5f);
                            serverLevel.method_14199(class_2398.field_11205, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 30, 0.3, 0.3, 0.3, 0.1);
                            player.method_7353(class_2561.method_43471("message.vanillaplus.dig_failed"), true);
                        }
                    }
                    return class_1269.field_5812;
                }
            }
            return class_1269.field_5811;
        });

        // Runs after every server tick: advances each display, then prunes expired
        // FINISHED_TREASURES entries.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // An explicit Iterator lets entries be removed inside the loop without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<class_2338, AnimatedChest>> it = ANIMATED_CHESTS.entrySet().iterator();
            while (it.hasNext()) {
                var entry = it.next();
                AnimatedChest anim = entry.getValue();
                
                if (!anim.display.method_5805()) { it.remove(); continue; }
                // The level comes from the display itself, so each entry is checked in the world
                // its display lives in.
                class_3218 level = (class_3218) anim.display.method_37908();
                class_2680 treasureState = level.method_8320(anim.treasurePos);
                
                // Sofort loeschen wenn Block abgebaut oder ersetzt wurde
                if (isInvalidTreasureBlock(treasureState)) {
                    anim.display.method_31472();
                    it.remove();
                    // Dig, bury and finished records are cleared for the key;
                    // PLAYER_BURIED_TREASURES is not touched here.
                    ACTIVE_TREASURES.remove(anim.treasurePos);
                    ACTIVE_BURYING.remove(anim.treasurePos);
                    FINISHED_TREASURES.remove(anim.treasurePos);
                    continue;
                }
                
                // A finishing display skips the easing and only counts to 20, then the real chest
                // is placed and the entry removed.
                if (anim.isFinishing) {
                    anim.transitionTicks++;
                    if (anim.transitionTicks >= 20) {
                        finishChestAnimation(level, anim);
                        it.remove();
                    }
                    continue;
                }
                
                // Cubic ease-out: after 5 of 10 ticks progress is 0.5 and smoothProgress is 1 -
                // 0.5^3 = 0.875, so a move from 0 to -0.12 is already at -0.105.
                if (anim.transitionTicks < 10) {
                    anim.transitionTicks++;
                    double progress = anim.transitionTicks / 10.0;
                    double smoothProgress = 1.0 - Math.pow(1.0 - progress, 3.0);
                    anim.currentYOffset = anim.startYOffset + (anim.targetYOffset - anim.startYOffset) * smoothProgress;
                    // Only the position changes each tick; tilt and scale were written once by
                    // updateChestTransformation when the target changed.
                    anim.display.method_5814(anim.chestPos.method_10263() + 0.5, anim.chestPos.method_10264() + anim.currentYOffset, anim.chestPos.method_10260() + 0.5);
                }
            }
            
            long now = System.currentTimeMillis();
            // Same expiry test as isFinishedTreasure, applied to all entries at once.
            FINISHED_TREASURES.entrySet().removeIf(e -> now - e.getValue() > FINISHED_TREASURE_TIME_MS);
        });
    }

    /**
     * Raises the display for dig stages 1 to 3: a live display just gets a new target, otherwise a
     * new one is spawned at -0.9 and eased up, unless canPlaceChest refuses chestPos.
     */
    private static void createOrUpdateChest(class_3218 level, class_2338 treasurePos, int stage) {
        AnimatedChest animation = ANIMATED_CHESTS.get(treasurePos);
        // getChestY adds the y it is given and this line subtracts the same y, leaving only the
        // stage offset; stage 2 gives -0.42.
        double targetY = getChestY(treasurePos.method_10084(), stage) - treasurePos.method_10084().method_10264();

        if (animation != null && animation.display.method_5805()) {
            animation.setTargetY(targetY);
            updateChestTransformation(animation);
            return;
        }

        class_2338 chestPos = treasurePos.method_10084();
        if (!canPlaceChest(level, chestPos)) return;

        var display = class_1299.field_42456.method_5883(level);
        if (display == null) return;

        // Stored contents reuse the saved facing and state; a merely marked position gets
        // class_2246.field_10034 facing one of four random directions.
        BuriedChestData buriedData = PLAYER_BURIED_TREASURES.get(treasurePos);
        class_2350 direction;
        if (buriedData != null && buriedData.facing != null) {
            direction = buriedData.facing;
        } else {
            direction = getChestDirection(level);
        }
        class_2680 chestState;
        if (buriedData != null) {
            chestState = buriedData.originalState.method_11657(class_2281.field_10768, direction);
        } else {
            chestState = class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, direction);
        }
        class_2487 nbt = new class_2487();
        class_2487 itemNbt = new class_2487();
        // Same NBT as the bury display: the item, item_display fixed, view_range 64 and brightness
        // 15 for both block and sky.
        new class_1799(chestState.method_26204().method_8389()).method_7953(itemNbt);
        nbt.method_10566("item", itemNbt);
        nbt.method_10582("item_display", "fixed");
        nbt.method_10548("view_range", 64.0f);
        class_2487 brightness = new class_2487();
        brightness.method_10569("block", 15);
        brightness.method_10569("sky", 15);
        nbt.method_10566("brightness", brightness);
        display.method_5651(nbt);

        // The initial -0.9 matches the y passed to method_5814 below, so the ease toward targetY
        // starts where the display spawns.
        animation = new AnimatedChest(treasurePos, chestPos, display, direction, -0.9);
        animation.setTargetY(targetY);
        updateChestTransformation(animation);
        
        display.method_5814(chestPos.method_10263() + 0.5, chestPos.method_10264() - 0.9, chestPos.method_10260() + 0.5);
        display.method_36456(direction.method_10144());
        display.method_36457(0);
        
        level.method_8649(display);
        // The entry is added after the display joins the level and is keyed by treasurePos, like
        // every other map.
        ANIMATED_CHESTS.put(treasurePos, animation);
        level.method_8396(null, chestPos, class_3417.field_14609, class_3419.field_15245, 0.8f, 0.8f);
    }

    /**
     * Rebuilds the transformation tag from the current pitch and roll: reads the display's NBT
     * with method_5662, replaces transformation and writes it back with method_5651.
     */
    private static void updateChestTransformation(AnimatedChest animation) {
        class_2487 nbt = new class_2487();
        animation.display.method_5662(nbt);
        class_2487 transformation = new class_2487();
        
        float visualScale = CHEST_SCALE;
        // With CHEST_SCALE 0.75 the item is scaled by 1.5 on every axis and lifted by 0.375.
        float itemScale = visualScale * 2f;
        float yOffset = visualScale / 2f;

        class_2499 translation = new class_2499();
        translation.add(class_2494.method_23244(0f));
        translation.add(class_2494.method_23244(yOffset));
        translation.add(class_2494.method_23244(0f));
        transformation.method_10566("translation", translation);

        class_2499 scale = new class_2499();
        scale.add(class_2494.method_23244(itemScale));
        scale.add(class_2494.method_23244(itemScale));
        scale.add(class_2494.method_23244(itemScale));
        transformation.method_10566("scale", scale);

        // JOML applies rotateX then rotateZ to one quaternion; zero pitch and roll give the
        // identity (0, 0, 0, 1), the same value used for right_rotation.
        Quaternionf rot = new Quaternionf().rotateX((float) Math.toRadians(animation.pitch)).rotateZ((float) Math.toRadians(animation.roll));
        class_2499 leftRotation = new class_2499();
        leftRotation.add(class_2494.method_23244(rot.x));
        leftRotation.add(class_2494.method_23244(rot.y));
        leftRotation.add(class_2494.method_23244(rot.z));
        leftRotation.add(class_2494.method_23244(rot.w));
        transformation.method_10566("left_rotation", leftRotation);

        class_2499 rightRotation = new class_2499();
        rightRotation.add(class_2494.method_23244(0f));
        rightRotation.add(class_2494.method_23244(0f));
        rightRotation.add(class_2494.method_23244(0f));
        rightRotation.add(class_2494.method_23244(1f));
        transformation.method_10566("right_rotation", rightRotation);

        nbt.method_10566("transformation", transformation);
        animation.display.method_5651(nbt);
    }

    /**
     * Picks one of the four listed constants, indexed by
     * level.method_8409().method_43048(dirs.length).
     */
    private static class_2350 getChestDirection(class_3218 level) {
        class_2350[] dirs = { class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039 };
        return dirs[level.method_8409().method_43048(dirs.length)];
    }

    /**
     * Dig heights relative to pos: stage 1 is -0.72, stage 2 is -0.42, any other stage -0.12;
     * pos.y 64 at stage 1 gives 63.28.
     */
    private static double getChestY(class_2338 pos, int stage) {
        double offset = stage == 1 ? -0.72 : (stage == 2 ? -0.42 : -0.12);
        return pos.method_10264() + offset;
    }

    /**
     * Called by the tick handler once the 20-tick finish ends: removes the display, consumes the
     * stored contents, then either explodes trapped contents or places a chest filled from the
     * saved slots or a biome loot table.
     */
    private static void finishChestAnimation(class_3218 level, AnimatedChest animation) {
        // When chestPos is refused only the display is removed, and the stored contents stay in
        // PLAYER_BURIED_TREASURES.
        if (!canPlaceChest(level, animation.chestPos)) { animation.display.method_31472(); return; }
        
        animation.display.method_31472(); 
        
        BuriedChestData buriedData = PLAYER_BURIED_TREASURES.remove(animation.treasurePos);
        if (buriedData != null && buriedData.isTrapped && buriedData.tntCount > 0) {
            // power is 2.5 plus 0.25 per counted item, capped at 15: tntCount 10 gives 5.0, and 50
            // or more gives 15.
            float power = Math.min(15.0f, 2.5f + (buriedData.tntCount * 0.25f));
            // Explosionseffekte
            level.method_8437(null, animation.chestPos.method_10263() + 0.5, animation.chestPos.method_10264() + 0.5, animation.chestPos.method_10260() + 0.5, power, class_1937.class_7867.field_40891);
            
            // The extra damage and push reach 1.5 times the power, 7.5 for power 5; the box is
            // grown by that radius and the distance check trims it to a sphere.
            double radius = power * 1.5;
            class_238 aabb = new class_238(animation.chestPos).method_1014(radius);
            List<class_1297> affected = level.method_8335(null, aabb);
            class_243 center = new class_243(animation.chestPos.method_10263() + 0.5, animation.chestPos.method_10264() + 0.5, animation.chestPos.method_10260() + 0.5);
            
            for (class_1297 e : affected) {
                // Only entities passing method_5805 and failing method_7325 are hit.
                if (e.method_5805() && !e.method_7325()) {
                    double dist = Math.sqrt(e.method_5707(center));
                    if (dist < radius) {
                        // Linear falloff: at distance 3 with radius 7.5, intensity is 0.6, damage
                        // 0.6 * 5 * 4 = 12, outward speed 0.9 plus 0.45 upward.
                        double intensity = 1.0 - (dist / radius);
                        e.method_5643(level.method_48963().method_48830(), (float)(intensity * power * 4.0));
                        double yeetStrength = intensity * 1.5;
                        class_243 velocity = e.method_19538().method_1020(center).method_1029().method_1021(yeetStrength).method_1031(0, yeetStrength * 0.5, 0);
                        e.method_18799(e.method_18798().method_1019(velocity));
                        e.field_6037 = true;
                    }
                }
            }
            
            // The message goes to players whose method_5649 at chestPos is under 100.0.
            for (class_1657 p : level.method_18456()) {
                if (p.method_5649(animation.chestPos.method_10263(), animation.chestPos.method_10264(), animation.chestPos.method_10260()) < 100.0) {
                    p.method_7353(class_2561.method_43471("message.vanillaplus.trap_tnt"), true);
                }
            }
            
            // Returns before any chest is placed, so in this branch the stored items are not put
            // back.
            return;
        }

        // The saved state with its facing replaced, or a plain class_2246.field_10034 state when
        // the position was only marked.
        class_2680 chestState;
        if (buriedData != null) {
            chestState = buriedData.originalState.method_11657(class_2281.field_10768, animation.direction);
        } else {
            chestState = class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, animation.direction);
        }
        
        level.method_8652(animation.chestPos, chestState, 3);
        
        class_2586 blockEntity = level.method_8321(animation.chestPos);
        if (blockEntity instanceof class_2595 chest) {
            if (buriedData != null) {
                for (int i = 0; i < buriedData.itemsNbt.size(); i++) {
                    class_2487 itemTag = buriedData.itemsNbt.method_10602(i);
                    // Masking with 255 undoes the byte's sign: slot 200 is stored as -56 and reads
                    // back as 200.
                    int slot = itemTag.method_10571("Slot") & 255;
                    class_1799 stack = class_1799.method_7915(itemTag);
                    chest.method_5447(slot, stack);
                }
            } else {
                // Positions without stored contents get a biome-based loot table and a seed from
                // the level's random.
                class_2960 lootTable = getLootTableForBiome(level, animation.chestPos);
                chest.method_54867(lootTable, level.method_8409().method_43055());
            }
        }
        
        level.method_8396(null, animation.chestPos, class_3417.field_14823, class_3419.field_15245, 1.0f, 0.8f);
        level.method_14199(class_2398.field_11203, animation.chestPos.method_10263() + 0.5, animation.chestPos.method_10264() + 0.5, animation.chestPos.method_10260() + 0.5, 12, 0.25, 0.25, 0.25, 0.05);
    }

    /**
     * Turns the ground into its covered form: six states become class_2246.field_10253,
     * field_10102 and field_10534 become field_42728, and field_10255 becomes field_43227; any
     * other state is left alone.
     */
    private static void finishBuryingBlock(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (state.method_27852(class_2246.field_10219) 
                || state.method_27852(class_2246.field_10566) 
                || state.method_27852(class_2246.field_10194) 
                || state.method_27852(class_2246.field_10520)
                || state.method_27852(class_2246.field_10402)
                || state.method_27852(class_2246.field_28685)) {
            level.method_8652(pos, class_2246.field_10253.method_9564(), 3);
        } else if (state.method_27852(class_2246.field_10102) || state.method_27852(class_2246.field_10534)) {
            level.method_8652(pos, class_2246.field_42728.method_9564(), 3);
        } else if (state.method_27852(class_2246.field_10255)) {
            level.method_8652(pos, class_2246.field_43227.method_9564(), 3);
        }
    }

    /**
     * Same mapping as finishBuryingBlock; an already swapped state is in none of the lists, so
     * later stages leave it unchanged.
     */
    private static void updateDigBlock(class_3218 level, class_2338 pos, int progress) {
        class_2680 state = level.method_8320(pos);
        if (state.method_27852(class_2246.field_10219) 
                || state.method_27852(class_2246.field_10566) 
                || state.method_27852(class_2246.field_10194) 
                || state.method_27852(class_2246.field_10520)
                || state.method_27852(class_2246.field_10402)
                || state.method_27852(class_2246.field_28685)) {
            level.method_8652(pos, class_2246.field_10253.method_9564(), 3);
        } else if (state.method_27852(class_2246.field_10102) || state.method_27852(class_2246.field_10534)) {
            level.method_8652(pos, class_2246.field_42728.method_9564(), 3);
        } else if (state.method_27852(class_2246.field_10255)) {
            level.method_8652(pos, class_2246.field_43227.method_9564(), 3);
        }
    }

    /**
     * Final-stage reset: field_42728 goes back to field_10102, field_43227 to field_10255, while
     * field_10253 and the six ground states all end as field_10253.
     */
    private static void cleanUpGroundBlock(class_3218 level, class_2338 pos) {
        // Stelle sicher, dass es wieder einen normalen Block gibt
        class_2680 state = level.method_8320(pos);
        if (state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_10194)
                || state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10219)
                || state.method_27852(class_2246.field_10520)
                || state.method_27852(class_2246.field_10402)
                || state.method_27852(class_2246.field_28685)) {
            
            level.method_8652(pos, class_2246.field_10253.method_9564(), 3);
        } else if (state.method_27852(class_2246.field_42728)) {
            level.method_8652(pos, class_2246.field_10102.method_9564(), 3);
        } else if (state.method_27852(class_2246.field_43227)) {
            level.method_8652(pos, class_2246.field_10255.method_9564(), 3);
        }
    }

    /**
     * True when the state passes method_26215 or method_45474; checked before spawning a display
     * and before placing the real chest.
     */
    private static boolean canPlaceChest(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        return state.method_26215() || state.method_45474();
    }

    /**
     * A treasure position whose state passes method_26215 or is class_2246.field_10382 or
     * field_10164 ends its animation in the tick handler.
     */
    private static boolean isInvalidTreasureBlock(class_2680 state) {
        return state.method_26215() || state.method_27852(class_2246.field_10382) || state.method_27852(class_2246.field_10164);
    }

    /**
     * Also removes the entry once it is older than FINISHED_TREASURE_TIME_MS, so expiry happens on
     * lookup as well as in the tick handler.
     */
    private static boolean isFinishedTreasure(class_2338 pos) {
        Long timestamp = FINISHED_TREASURES.get(pos);
        if (timestamp == null) return false;
        if (System.currentTimeMillis() - timestamp > FINISHED_TREASURE_TIME_MS) {
            FINISHED_TREASURES.remove(pos);
            return false;
        }
        return true;
    }

    /**
     * Marks a dig spot at stage 0; putIfAbsent keeps any stage already reached, and recently
     * finished positions are skipped.
     */
    public static void markTreasurePos(class_3218 level, class_2338 pos) {
        if (isFinishedTreasure(pos)) return;
        ACTIVE_TREASURES.putIfAbsent(pos, 0);
    }

    /**
     * Default count of 35, the same as a stage-0 dig click.
     */
    public static void spawnBlockParticles(class_3218 level, class_2338 pos) {
        spawnBlockParticles(level, pos, level.method_8320(pos), 35);
    }

    public static void spawnBlockParticles(class_3218 level, class_2338 pos, int count) {
        spawnBlockParticles(level, pos, level.method_8320(pos), count);
    }

    /**
     * Does nothing when the state passes method_26215; otherwise sends count particles of that
     * state at x + 0.5, y + 0.8, z + 0.5 with spread 0.3, 0.25, 0.3 and speed 0.12.
     */
    public static void spawnBlockParticles(class_3218 level, class_2338 pos, class_2680 state, int count) {
        if (state.method_26215()) return;
        level.method_14199(new class_2388(class_2398.field_11217, state), 
            pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5, 
            count, 0.3, 0.25, 0.3, 0.12);
    }

    /**
     * Tests substrings of the lowercase biome key path in order and the first match wins:
     * frozen_ocean contains ocean and gets treasure_ocean before the snow test, and a biome
     * without a key gives an empty string and treasure_default.
     */
    private static class_2960 getLootTableForBiome(class_1937 world, class_2338 pos) {
        class_6880<class_1959> biomeHolder = world.method_23753(pos);
        String biomeName = biomeHolder.method_40230().map(key -> key.method_29177().method_12832()).orElse("").toLowerCase();
        if (biomeName.contains("desert") || biomeName.contains("badlands") || biomeName.contains("eroded")) {
            return new class_2960("vanillaplus", "chests/treasure_desert");
        } else if (biomeName.contains("jungle") || biomeName.contains("bamboo")) {
            return new class_2960("vanillaplus", "chests/treasure_jungle");
        } else if (biomeName.contains("ocean") || biomeName.contains("beach") || biomeName.contains("river")) {
            return new class_2960("vanillaplus", "chests/treasure_ocean");
        } else if (biomeName.contains("snow") || biomeName.contains("frozen") || biomeName.contains("taiga") || biomeName.contains("ice")) {
            return new class_2960("vanillaplus", "chests/treasure_snow");
        }
        return new class_2960("vanillaplus", "chests/treasure_default");
    }
}
