package org.TordaLin.vanillaplus.fabric;

import net.fabricmc.loader.standin.Loader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

// The game as the tests play it: the stand-in loader loads the mod, a server starts, players join,
// and right-clicks and ticks fire the Fabric events the game fires.
final class Game {
    final MinecraftServer server;
    final class_3218 world;

    Game() {
        Loader.load();
        server = new MinecraftServer(class_2170.class_5364.field_25421);
        world = server.method_30002();
    }

    /**
     * Adds the player through the server's player list. Tests that need a player without a join
     * spawn one directly instead.
     */
    class_3222 join(String name, double x, double y, double z) {
        class_3222 player = new class_3222(server, world, name);
        player.method_5814(x, y, z);
        server.method_3760().method_14570(player);
        return player;
    }

    // The stack goes to the first empty hotbar slot, which becomes the selected one.
    static void hold(class_3222 player, class_1799 stack) {
        // Precondition: the inventory has an empty slot, since the loop only stops at one.
        int slot = 0;
        while (!player.method_31548().method_5438(slot).method_7960()) slot++;
        player.method_31548().field_7545 = slot;
        player.method_31548().method_5447(slot, stack);
    }

    /**
     * Clicks the centre of the block's top face, (x + 0.5, y + 1, z + 0.5), in the player's own
     * world, through the same callback the game fires.
     */
    class_1269 use(class_3222 player, class_2338 pos) {
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        return UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, hit);
    }

    /**
     * Runs one server tick per count.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }
}
