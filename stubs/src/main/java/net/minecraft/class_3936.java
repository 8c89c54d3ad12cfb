// Stand-in for Minecraft 1.20.4: ScreenHandlerProvider, a screen that shows a screen handler.
package net.minecraft;

public interface class_3936<T extends class_1703> {
    T method_17577();
}
