// Stand-in for Minecraft 1.20.4: DamageSource.
package net.minecraft;

public class class_1282 {
}
