// Stand-in for Minecraft 1.20.4: BooleanProperty.
package net.minecraft;

public class class_2746 extends class_2769<Boolean> {
    protected class_2746(String name) { super(name); }

    public static class_2746 method_11746(String name) { return new class_2746(name); }
}
