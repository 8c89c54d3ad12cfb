package org.TordaLin.vanillaplus.fabric.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.TordaLin.vanillaplus.fabric.CauldronBrewingSystem;

// Client side cauldron brew color handling.
// Maintains a map of cauldron position -> color,
// and updates it when packets arrive from the server.
public final class CauldronBrewingClient {

    // Store colors for each cauldron position
    private static final Map<class_2338, Integer> CAULDRON_COLORS = new ConcurrentHashMap<>();

    // Default water color
    private static final int DEFAULT_WATER_COLOR = 0x3F76E4;

    /**
     * Static-only holder; never instantiated.
     */
    private CauldronBrewingClient() {
    }

    /**
     * Call once, from the client initializer.
     */
    public static void register() {
        // Receive cauldron color updates from the server.
        ClientPlayNetworking.registerGlobalReceiver(CauldronBrewingSystem.CAULDRON_COLOR_PACKET,
                (client, handler, buf, responseSender) -> {
                    // Read the fields in the same order the server writes them: position,
                    // dimension, color.
                    class_2338 pos = buf.method_10811();
                    String dimension = buf.method_19772();
                    int color = buf.readInt();

                    // The map update and the redraw are handed to the client thread.
                    client.execute(() -> {
                        // Drop updates that arrive while no world is loaded.
                        if (client.field_1687 == null) return;
                        // Only apply if we are in the correct dimension.
                        String currentDimension = client.field_1687.method_27983().method_29177().toString();
                        // The map is keyed by position alone, so updates for other dimensions are
                        // dropped.
                        if (!currentDimension.equals(dimension)) return;

                        // A negative color clears the stored tint.
                        if (color < 0) {
                            // Any negative value means clear, so colors are limited to 24-bit RGB,
                            // e.g. 0x3F76E4.
                            CAULDRON_COLORS.remove(pos);
                        } else {
                            CAULDRON_COLORS.put(pos, color);
                        }
                        // Force the block at this position to redraw/rebuild.
                        client.field_1687.method_8413(pos, client.field_1687.method_8320(pos), client.field_1687.method_8320(pos), 3);
                    });
                });

        // Register the block color provider to tint the cauldron water.
        ColorProviderRegistry.BLOCK.register((state, world, pos, tintIndex) -> {
            // Tinting without a world position falls back to plain water.
            if (pos == null) return DEFAULT_WATER_COLOR;
            Integer color = CAULDRON_COLORS.get(pos);
            // Cauldrons with no stored color keep the default water color.
            return (color != null) ? color : DEFAULT_WATER_COLOR;
        }, class_2246.field_27097);
    }
}
