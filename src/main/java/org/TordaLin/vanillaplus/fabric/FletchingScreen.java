/*
 * Draws the fletching menu for FletchingScreenHandler. It centres a 176 by 166 background texture
 * in the window, then runs the inherited container rendering, then the slot tooltips.
 */
package org.TordaLin.vanillaplus.fabric;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_757;

public class FletchingScreen extends class_465<FletchingScreenHandler> {
    private static final class_2960 TEXTURE =
            new class_2960("vanillaplus", "textures/gui/fletching_table.png");

    public FletchingScreen(FletchingScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);

        // Размер текстуры GUI (при необходимости поменяй под свою картинку)
        this.field_2792 = 176;
        this.field_2779 = 166;

        // Позиция заголовка
        this.field_25267 = 0;
        this.field_25268 = 0;

        // Позиция подписи инвентаря игрока
        this.field_25269 = 8;
        this.field_25270 = 73;
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float delta, int mouseX, int mouseY) {
        // The shader, colour and texture are set before the blit.
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.setShaderTexture(0, TEXTURE);

        // Integer division centres the panel; for example, a 427-pixel-wide window gives x = (427
        // - 176) / 2 = 125.
        int x = (field_22789 - this.field_2792) / 2;
        int y = (field_22790 - this.field_2779) / 2;

        guiGraphics.method_25302(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // Order matters: method_25420 runs first, super draws the slots and items, and tooltips
        // come last so they are drawn on top.
        this.method_25420(guiGraphics, mouseX, mouseY, delta);
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        this.method_2380(guiGraphics, mouseX, mouseY); // подсказки по слотам
    }
}
