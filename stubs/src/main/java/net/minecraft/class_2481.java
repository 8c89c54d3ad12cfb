// Stand-in for Minecraft 1.20.4: NbtByte.
package net.minecraft;

public class class_2481 extends class_2514 {
    private class_2481(byte value) { super(value, 1); }

    /**
     * New tag per call; Minecraft's NbtByte.of returns cached instances.
     */
    public static class_2481 method_23233(byte value) { return new class_2481(value); }
}
