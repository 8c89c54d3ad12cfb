/*
 * Runs potion brewing inside heated cauldrons, where a class_2246.field_27097 block counts as
 * heated when the block below is class_2246.field_17350 with class_3922.field_17352 present and
 * true. Per-cauldron state lives in the shared static ACTIVE_CAULDRONS map, keyed by dimension id
 * and position. The use-block handler creates and changes entries, and the end-of-tick handler
 * drops those whose world or heat is gone. Starting, folding or advancing a brew sends an averaged
 * tint over CAULDRON_COLOR_PACKET to players in that dimension, ending one while its world exists
 * sends -1, and joining players get their dimension's tints. Nothing runs until register() is
 * called.
 */
package org.TordaLin.vanillaplus.fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3922;
import net.minecraft.class_5556;

import org.joml.Vector3f;

public class CauldronBrewingSystem {
    /**
     * Channel id for tint packets; sendColor writes the payload as block position, then dimension
     * id string, then the int color.
     */
    public static final class_2960 CAULDRON_COLOR_PACKET = new class_2960("vanillaplus", "cauldron_color");

    /**
     * Record equality covers both components, so the same coordinates in two dimensions are
     * separate map entries.
     */
    public record CauldronKey(class_2960 dimension, class_2338 pos) {}

    /**
     * Shared mutable state written by the use handler, decreaseWater and the tick handler. With no
     * entry, the only accepted interaction is starting a brew.
     */
    public static final Map<CauldronKey, CauldronData> ACTIVE_CAULDRONS = new HashMap<>();

    public static void register() {

        // When a player joins, send them the colors of all currently active cauldrons in their dimension
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;

            for (var entry : ACTIVE_CAULDRONS.entrySet()) {
                CauldronKey key = entry.getKey();
                CauldronData data = entry.getValue();

                if (player.method_37908().method_27983().method_29177().equals(key.dimension())) {
                    sendColor(player, key.pos(), getCauldronColor(data));
                }
            }
        });

        // When a player interacts with a cauldron, handle brewing logic
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only the main hand (field_5808) is handled. Throughout this handler field_5811 is
            // returned when it declines and field_5812 when it acts.
            if (hand != class_1268.field_5808) return class_1269.field_5811;

            class_2338 pos = hitResult.method_17777();
            class_2680 state = world.method_8320(pos);

            if (!state.method_27852(class_2246.field_27097)) return class_1269.field_5811;

            if (world.method_8608()) return class_1269.field_5812; // consume on client, do logic on server

            if (world instanceof class_3218 level) {
                class_2680 belowState = level.method_8320(pos.method_10074());
                boolean fireLit = belowState.method_27852(class_2246.field_17350) &&
                        belowState.method_28498(class_3922.field_17352) &&
                        belowState.method_11654(class_3922.field_17352);
                // An unheated cauldron gets no brewing interaction even if it still has an entry,
                // which the tick handler removes on its next pass.
                if (!fireLit) return class_1269.field_5811;

                class_1799 stack = player.method_5998(hand);
                CauldronKey key = new CauldronKey(level.method_27983().method_29177(), pos);
                CauldronData data = ACTIVE_CAULDRONS.get(key);

                // Start brewing from water bottle
                if (data == null) {
                    // A new entry starts with base class_1847.field_8991, no effects and output
                    // item field_8574; any other held item is declined here.
                    if (stack.method_31574(class_1802.field_8894)) {
                        // One item is taken unless method_7337 is true for the player, and every
                        // later consumption follows the same rule.
                        if (!player.method_7337()) stack.method_7934(1);
                        data = new CauldronData(class_1847.field_8991);
                        ACTIVE_CAULDRONS.put(key, data);
                        updateColor(level, pos, data);
                        level.method_8396(null, pos, class_3417.field_14978, class_3419.field_15245, 1.0F, 0.8F);
                        return class_1269.field_5812;
                    }
                    return class_1269.field_5811;
                }

                // Extract potions from the cauldron
                if (stack.method_31574(class_1802.field_8469)) {
                    // Declined while the base is still field_8991 and nothing has been folded in,
                    // since there is nothing to hand out.
                    if (data.currentPotion == class_1847.field_8991 && data.combinedEffects.isEmpty()) {
                        return class_1269.field_5811; // Nothing brewed yet
                    }

                    // Build the output item from the cauldron's contents
                    class_1799 result = new class_1799(data.outputItem);
                    class_1844.method_8061(result, data.currentPotion);
                    if (!data.combinedEffects.isEmpty()) {
                        class_1844.method_8056(result, copyEffects(data.combinedEffects));
                    }

                    if (!player.method_7337()) stack.method_7934(1);
                    if (!player.method_31548().method_7394(result)) player.method_7328(result, false);

                    level.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 1.0F, 1.0F);
                    // Each extraction costs one water level: a cauldron at level 3 gives three
                    // extractions (3 to 2, 2 to 1, then emptied), and then the brew ends.
                    decreaseWater(level, pos, key);
                    return class_1269.field_5812;
                }

                // Fold the current potion's effects into the mix and reset the base to water
                if (stack.method_31574(class_1802.field_8894)) {
                    if (data.currentPotion == class_1847.field_8991) {
                        return class_1269.field_5811; // Already pure
                    }

                    if (!player.method_7337()) stack.method_7934(1);

                    // Base effects merge into combinedEffects, then base and output reset, so
                    // later ingredients brew from a fresh base while folded effects persist.
                    for (class_1293 effect : data.currentPotion.method_8049()) {
                        addOrMergeEffect(data.combinedEffects, effect);
                    }

                    data.currentPotion = class_1847.field_8991;
                    data.outputItem = class_1802.field_8574;

                    updateColor(level, pos, data);
                    level.method_8396(null, pos, class_3417.field_14978, class_3419.field_15245, 1.0F, 0.6F);
                    return class_1269.field_5812;
                }

                // Normal brewing
                class_1799 tempInput = new class_1799(data.outputItem);
                class_1844.method_8061(tempInput, data.currentPotion);

                if (!class_1845.method_8072(tempInput, stack)) return class_1269.field_5811;

                class_1799 result = class_1845.method_8078(stack, tempInput);
                if (result.method_7960()) return class_1269.field_5811;

                class_1842 newPotion = class_1844.method_8063(result);
                // A field_8984 result is refused unless the base already was field_8984, so a
                // brewed base can't fall back to it.
                if (newPotion == class_1847.field_8984 && data.currentPotion != class_1847.field_8984) {
                    return class_1269.field_5811; // invalid brew
                }

                if (!player.method_7337()) stack.method_7934(1);

                data.currentPotion = newPotion;
                data.outputItem = result.method_7909();

                updateColor(level, pos, data);
                level.method_8396(null, pos, class_3417.field_14978, class_3419.field_15245, 1.0F, 1.0F);
                spawnParticles(level, pos, getCauldronColor(data));

                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });

        // Server tick logic
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // An explicit iterator lets entries be removed mid-pass; removing through the HashMap
            // directly while iterating would throw ConcurrentModificationException.
            Iterator<Map.Entry<CauldronKey, CauldronData>> it = ACTIVE_CAULDRONS.entrySet().iterator();

            while (it.hasNext()) {
                var entry = it.next();
                CauldronKey key = entry.getKey();
                CauldronData data = entry.getValue();

                class_3218 level = null;
                for (class_3218 lvl : server.method_3738()) {
                    if (lvl.method_27983().method_29177().equals(key.dimension())) {
                        level = lvl;
                        break;
                    }
                }

                // With no matching world there is no level to send a reset through, so the entry
                // is just dropped.
                if (level == null) {
                    it.remove();
                    continue;
                }

                class_2680 state = level.method_8320(key.pos());
                class_2680 belowState = level.method_8320(key.pos().method_10074());
                boolean fireLit = belowState.method_27852(class_2246.field_17350) &&
                        belowState.method_28498(class_3922.field_17352) &&
                        belowState.method_11654(class_3922.field_17352);

                // The entry survives only while the block is still field_27097 and still heated;
                // otherwise the dimension gets -1 and the brew's contents are discarded.
                if (state.method_27852(class_2246.field_27097) && fireLit) {
                    // Spawn bubbles and dynamic colored particles if brewing
                    if (level.method_8409().method_43048(4) == 0) {
                        spawnParticles(level, key.pos(), getCauldronColor(data));
                    }
                } else {
                    // Reset colors when cauldron is not heated or cleared
                    sendColorToDimension(level, key.pos(), -1);
                    it.remove();
                }
            }
        });
    }

    /**
     * Lower the water level by one, emptying the cauldron at the last level.
     */
    private static void decreaseWater(class_3218 level, class_2338 pos, CauldronKey key) {
        // Lowers class_5556.field_27206 by one while it is above 1; at 1 or below the block
        // becomes field_10593's default state, the entry goes and -1 is sent. Level 2 drops to 1
        // and the brew stays, while level 1 ends it.
        class_2680 state = level.method_8320(pos);
        int levelVal = state.method_11654(class_5556.field_27206);

        if (levelVal > 1) {
            level.method_8652(pos, state.method_11657(class_5556.field_27206, levelVal - 1), 3);
        } else {
            level.method_8652(pos, class_2246.field_10593.method_9564(), 3);
            ACTIVE_CAULDRONS.remove(key);
            sendColorToDimension(level, pos, -1);
        }
    }

    /**
     * Compute the mixed color of all active effects and broadcast it to relevant players.
     */
    private static void updateColor(class_3218 level, class_2338 pos, CauldronData data) {
        int color = getCauldronColor(data);
        sendColorToDimension(level, pos, color);

        class_2680 state = level.method_8320(pos);
        level.method_8413(pos, state, state, 3);
    }

    private static void sendColorToDimension(class_3218 level, class_2338 pos, int color) {
        // Checks every player on the server and keeps those whose level key equals this level's;
        // the join handler compares id values instead.
        for (class_3222 p : level.method_8503().method_3760().method_14571()) {
            if (p.method_37908().method_27983().equals(level.method_27983())) {
                sendColor(p, pos, color);
            }
        }
    }

    /**
     * The dimension written is the recipient's own, and since callers only pass players in the
     * cauldron's dimension, it names the cauldron's dimension.
     */
    private static void sendColor(class_3222 p, class_2338 pos, int color) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        buf.method_10814(p.method_37908().method_27983().method_29177().toString());
        buf.method_53002(color);
        ServerPlayNetworking.send(p, CAULDRON_COLOR_PACKET, buf);
    }

    /**
     * currentPotion is the base that recipes advance, and outputItem is the item type extraction
     * hands out. combinedEffects holds effects folded from earlier bases, at most one per effect
     * type, since only addOrMergeEffect adds to it.
     */
    public static class CauldronData {
        public class_1842 currentPotion;
        public final List<class_1293> combinedEffects;
        public class_1792 outputItem;

        public CauldronData(class_1842 potion) {
            this.currentPotion = potion;
            this.combinedEffects = new ArrayList<>();
            this.outputItem = class_1802.field_8574;
        }
    }

    /**
     * Simple baseline water tint color or the average combination of potion and combined effect colors.
     */
    private static int getCauldronColor(CauldronData data) {
        // Averages each RGB channel, rounding down, over the base color (skipped for field_8991
        // and field_8984) and each combined effect's color. Base 0xFF0000 plus effect 0x0000FF
        // gives (127, 0, 127), which is 0x7F007F. The result fits in 24 bits, so it never equals
        // the -1 reset.
        int r = 0;
        int g = 0;
        int b = 0;
        int count = 0;

        if (data.currentPotion != class_1847.field_8991 && data.currentPotion != class_1847.field_8984) {
            int c = class_1844.method_8062(data.currentPotion);
            r += (c >> 16) & 0xFF;
            g += (c >> 8) & 0xFF;
            b += c & 0xFF;
            count++;
        }

        for (class_1293 effect : data.combinedEffects) {
            int c = effect.method_5579().method_5556();
            r += (c >> 16) & 0xFF;
            g += (c >> 8) & 0xFF;
            b += c & 0xFF;
            count++;
        }

        if (count == 0) return 0x3F76E4; // Default water color
        return ((r / count) << 16) | ((g / count) << 8) | (b / count);
    }

    /**
     * Spawn colored dust and bubble particles above the cauldron.
     */
    private static void spawnParticles(class_3218 level, class_2338 pos, int color) {
        // Unpacks the color into 0..1 floats for the class_2390 dust, so 0x7F007F becomes about
        // (0.498, 0, 0.498).
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        level.method_14199(new class_2390(new Vector3f(r, g, b), 0.8f),
                pos.method_10263() + 0.5,
                pos.method_10264() + 0.9,
                pos.method_10260() + 0.5,
                5, 0.25, 0.05, 0.25, 0.02);

        level.method_14199(class_2398.field_11247,
                pos.method_10263() + 0.5,
                pos.method_10264() + 0.85,
                pos.method_10260() + 0.5,
                2, 0.2, 0.05, 0.2, 0.02);
    }

    /**
     * Matches by effect type (method_5579), and duration and amplifier each take the larger value
     * independently while the other three constructor arguments come from the new effect. For
     * example, 3600 at amplifier 0 merged with 1800 at amplifier 1 gives 3600 at amplifier 1. A
     * type not yet listed is appended as a new instance.
     */
    private static void addOrMergeEffect(List<class_1293> list, class_1293 newEffect) {
        for (int i = 0; i < list.size(); i++) {
            class_1293 oldEffect = list.get(i);
            if (oldEffect.method_5579().equals(newEffect.method_5579())) {
                int duration = Math.max(oldEffect.method_5584(), newEffect.method_5584());
                int amplifier = Math.max(oldEffect.method_5578(), newEffect.method_5578());
                list.set(i, new class_1293(newEffect.method_5579(), duration, amplifier, newEffect.method_5591(), newEffect.method_5581(), newEffect.method_5592()));
                return;
            }
        }
        list.add(new class_1293(newEffect));
    }

    private static List<class_1293> copyEffects(List<class_1293> source) {
        // A new list of new instances, so the extracted item shares no list or effect object with
        // combinedEffects.
        List<class_1293> copy = new ArrayList<>();
        for (class_1293 eff : source) {
            copy.add(new class_1293(eff));
        }
        return copy;
    }
}
