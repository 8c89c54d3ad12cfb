// Stand-in for Minecraft 1.20.4: ServerWorld, a world of a server; its tick ticks its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key);
        this.server = server;
    }

    @Override public boolean method_8608() { return false; }
    @Override public MinecraftServer method_8503() { return server; }

    @SuppressWarnings("unchecked")
    @Override public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1657 p : super.method_18456()) if (p instanceof class_3222 sp) players.add(sp);
        return players;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Returns count, while Minecraft sends packets and returns how many players got them.
        return count;
    }

    // The weather command: clear time, rain time, raining, thundering.
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        // The durations are ignored, so the weather never changes over time here.
        this.raining = raining;
        this.thundering = thundering;
    }

    public void method_18765(java.util.function.BooleanSupplier shouldKeepTicking) {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.removed) e.method_5773();
        }
        entities.removeIf(e -> e.removed);
    }
}
