// Stand-in for Minecraft 1.20.4: ServerPlayerEntity, a player on a server; a command output of its own.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 implements class_2165 {
    public final MinecraftServer field_13995;
    public final String name;
    public class_3244 field_13987;
    public final class_3225 field_13974 = new class_3225(this);
    private boolean spectator;
    public int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world);
        this.field_13995 = server;
        this.name = name;
    }


    @Override public boolean method_7325() { return spectator; }

    public boolean method_7336(class_1934 gameMode) {
        // Returns true even for the current mode, where Minecraft returns false.
        spectator = gameMode == class_1934.field_9219;
        method_31549().field_7477 = gameMode == class_1934.field_9220;
        return true;
    }

    public void method_14251(class_3218 targetWorld, double x, double y, double z, float yaw, float pitch) {
        if (targetWorld != method_37908()) {
            method_37908().getEntities().remove(this);
            targetWorld.method_8649(this);
        }
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    public class_2168 method_5671() { return new class_2168(this, field_13995, permissionLevel, this); }

    @Override public void method_43496(class_2561 message) { method_7353(message, false); }
}
