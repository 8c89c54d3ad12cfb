// Stand-in for Minecraft 1.20.4: ServerPlayerInteractionManager; breaking a block asks
// PlayerBlockBreakEvents.BEFORE first, as Fabric API does, then breaks it.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3225 {
    private final class_3222 player;

    public class_3225(class_3222 player) { this.player = player; }

    public boolean method_14266(class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        // Unlike Fabric API, AFTER and CANCELED never fire.
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, world.method_8321(pos))) return false;
        return world.method_22352(pos, !player.method_7337());
    }
}
