// Stand-in for Minecraft 1.20.4: BlockRenderView, what a block colour provider is handed.
package net.minecraft;

public interface class_1920 {
}
