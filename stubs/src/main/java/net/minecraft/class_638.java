// Stand-in for Minecraft 1.20.4: ClientWorld, the client's view of a server world (one process, as in single-player).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 implements class_1920 {
    private final class_3218 view;

    public class_638(class_3218 view) {
        super(view.method_27983());
        this.view = view;
        this.blocks = view.blocks;
        this.blockEntities = view.blockEntities;
    }

    @Override public boolean method_8608() { return true; }
    @Override public MinecraftServer method_8503() { return null; }
}
