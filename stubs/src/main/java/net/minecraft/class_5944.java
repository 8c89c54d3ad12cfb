// Stand-in for Minecraft 1.20.4: ShaderProgram; nothing is rendered, so it holds nothing.
package net.minecraft;

public class class_5944 {}
