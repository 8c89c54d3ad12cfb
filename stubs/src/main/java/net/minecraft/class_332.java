// Stand-in for Minecraft 1.20.4: DrawContext, draws nothing; keeps each texture draw and whether the texture is on the class path.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record TextureDraw(class_2960 texture, int x, int y, int width, int height, boolean found) {}

    public final List<TextureDraw> textureDraws = new ArrayList<>();

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        String path = "assets/" + texture.method_12836() + "/" + texture.method_12832();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_332.class.getClassLoader();
        textureDraws.add(new TextureDraw(texture, x, y, width, height, loader.getResource(path) != null));
    }
}
