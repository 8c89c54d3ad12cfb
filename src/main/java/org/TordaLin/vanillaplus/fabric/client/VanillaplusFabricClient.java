package org.TordaLin.vanillaplus.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_3929;

import org.TordaLin.vanillaplus.fabric.FletchingScreen;
import org.TordaLin.vanillaplus.fabric.VanillaplusFabric;

// Client side initializer.
// Registers:
//
// - The FletchingScreen for the custom screen handler
// - The client-side cauldron brewing logic
public final class VanillaplusFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Register the client-side screen.
        class_3929.method_17542(VanillaplusFabric.FLETCHING_SCREEN_HANDLER, FletchingScreen::new);

        // Register client-side cauldron brewing logic
        CauldronBrewingClient.register();
    }
}
