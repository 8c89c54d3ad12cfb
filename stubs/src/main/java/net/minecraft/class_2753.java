// Stand-in for Minecraft 1.20.4: DirectionProperty.
package net.minecraft;

public class class_2753 extends class_2769<class_2350> {
    protected class_2753(String name) { super(name); }

    public static class_2753 method_11844(String name) { return new class_2753(name); }
}
