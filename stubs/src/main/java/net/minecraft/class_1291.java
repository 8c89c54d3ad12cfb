// Stand-in for Minecraft 1.20.4: StatusEffect, with its colour.
package net.minecraft;

public class class_1291 {
    private final int color;

    public class_1291(int color) { this.color = color; }

    public int method_5556() { return color; }
}
