// Stand-in for Minecraft 1.20.4: Heightmap; WORLD_SURFACE is the first non-air block from the top.
package net.minecraft;

public class class_2902 {
    public enum class_2903 { field_13202 }
}
