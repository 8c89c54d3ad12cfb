package org.TordaLin.vanillaplus.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_3929;
import net.minecraft.class_876;

import org.TordaLin.vanillaplus.fabric.BlazeArrowEntity;
import org.TordaLin.vanillaplus.fabric.FletchingScreen;
import org.TordaLin.vanillaplus.fabric.VanillaplusFabric;

// Client side initializer.
// Registers:
//
// - The FletchingScreen for the custom screen handler
// - The blaze arrow's renderer (the vanilla arrow texture)
// - The client-side cauldron brewing logic
public final class VanillaplusFabricClient implements ClientModInitializer {

    /**
     * Runs once when the client starts, and registers only client-side things.
     */
    @Override
    public void onInitializeClient() {
        // Register the client-side screen.
        class_3929.method_17542(VanillaplusFabric.FLETCHING_SCREEN_HANDLER, FletchingScreen::new);

        // Register the blaze arrow's renderer.
        EntityRendererRegistry.register(VanillaplusFabric.BLAZE_ARROW_ENTITY, context -> new class_876<BlazeArrowEntity>(context) {
            // The blaze arrow reuses the vanilla arrow texture, so the mod needs no texture of its
            // own.
            @Override
            public class_2960 method_3931(BlazeArrowEntity entity) {
                // The "minecraft" namespace points at the base game's resource.
                return new class_2960("minecraft", "textures/entity/projectiles/arrow.png");
            }
        });

        // Register client-side cauldron brewing logic
        CauldronBrewingClient.register();
    }
}
