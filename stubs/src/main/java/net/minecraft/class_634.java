// Stand-in for Minecraft 1.20.4: ClientPlayNetworkHandler (the mod does not use it).
package net.minecraft;

public class class_634 {
}
