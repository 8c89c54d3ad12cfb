// Stand-in for Minecraft 1.20.4: ParticleTypes the mod spawns (no rendering here).
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11203 = new class_2400();
    public static final class_2400 field_11205 = new class_2400();
    public static final class_2400 field_11214 = new class_2400();
    public static final class_2400 field_23190 = new class_2400();
    public static final class_2400 field_11247 = new class_2400();
    public static final class_2396<class_2388> field_11217 = new class_2396<>();
}
