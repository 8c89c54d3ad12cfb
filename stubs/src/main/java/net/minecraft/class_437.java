// Stand-in for Minecraft 1.20.4: Screen, with a title and the scaled size of an 854x480 window at GUI scale 2.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789 = 427;
    public int field_22790 = 240;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public class_2561 method_25440() { return field_22785; }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }
}
