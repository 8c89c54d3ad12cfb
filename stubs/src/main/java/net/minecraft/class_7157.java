// Stand-in for Minecraft 1.20.4: CommandRegistryAccess (the mod does not use it).
package net.minecraft;

public interface class_7157 {
}
