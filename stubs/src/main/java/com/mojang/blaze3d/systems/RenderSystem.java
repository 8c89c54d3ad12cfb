// Stand-in for Minecraft 1.20.4: RenderSystem (Blaze3D), renders nothing; keeps the last shader, color and textures set.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    public static class_5944 shader;
    public static final float[] shaderColor = {1f, 1f, 1f, 1f};
    public static final class_2960[] shaderTextures = new class_2960[12];

    private RenderSystem() {}

    public static void setShader(Supplier<class_5944> shaderSupplier) { shader = shaderSupplier.get(); }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    /**
     * Keeps the identifier; RenderSystem stores the texture's GL id and ignores an index out of
     * range.
     */
    public static void setShaderTexture(int texture, class_2960 id) { shaderTextures[texture] = id; }
}
