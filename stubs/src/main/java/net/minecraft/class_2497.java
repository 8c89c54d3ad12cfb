// Stand-in for Minecraft 1.20.4: NbtInt.
package net.minecraft;

public class class_2497 extends class_2514 {
    private class_2497(int value) { super(value, 3); }

    public static class_2497 method_23247(int value) { return new class_2497(value); }
}
