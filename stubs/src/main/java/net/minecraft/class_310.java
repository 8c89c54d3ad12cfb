// Stand-in for Minecraft 1.20.4: MinecraftClient, the one integrated client of this process: its world
// view, its open screen, and execute, which runs a task on it.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687;
    public class_437 field_1755;

    public static class_310 method_1551() { return INSTANCE; }

    @Override public void execute(Runnable task) { task.run(); }
}
