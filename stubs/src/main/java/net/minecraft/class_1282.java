// Stand-in for Minecraft 1.20.4: DamageSource, named by its type.
package net.minecraft;

public class class_1282 {
    private final String name;

    public class_1282(String name) { this.name = name; }

    public String method_5525() { return name; }
}
