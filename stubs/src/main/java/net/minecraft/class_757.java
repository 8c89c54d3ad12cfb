// Stand-in for Minecraft 1.20.4: GameRenderer, only the position-texture shader program it hands out.
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_TEX_PROGRAM = new class_5944();

    public static class_5944 method_34542() { return POSITION_TEX_PROGRAM; }
}
