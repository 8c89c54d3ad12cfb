// Stand-in for Minecraft 1.20.4: Biome; the world keeps only its key.
package net.minecraft;

public final class class_1959 {
}
