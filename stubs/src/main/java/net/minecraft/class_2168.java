// Stand-in for Minecraft 1.20.4: ServerCommandSource: who runs a command, with its permission level.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_2165 output;
    private final MinecraftServer server;
    private final int level;
    private final class_1297 entity;

    public class_2168(class_2165 output, MinecraftServer server, int level, class_1297 entity) {
        this.output = output; this.server = server; this.level = level; this.entity = entity;
    }

    public boolean method_9259(int level) { return this.level >= level; }
    public MinecraftServer method_9211() { return server; }

    /**
     * broadcastToOps is ignored; Minecraft can also relay the feedback to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { output.method_43496(feedback.get()); }
    public void method_9213(class_2561 message) { output.method_43496(message); }
}
