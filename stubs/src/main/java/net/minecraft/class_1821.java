// Stand-in for Minecraft 1.20.4: ShovelItem.
package net.minecraft;

public class class_1821 extends class_1792 {
    public class_1821(class_1793 settings) { super(settings); }
}
