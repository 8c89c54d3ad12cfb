// Stand-in for Minecraft 1.20.4: AreaEffectCloudEntity, a lingering cloud with its owner, radius,
// colour and effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1295 extends class_1297 {
    private class_1309 owner;
    private float radius = 3.0F;
    private int color;
    public final List<class_1293> effects = new ArrayList<>();

    public class_1295(class_1299<? extends class_1295> type, class_1937 world) { super(type, world); }

    public class_1295(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6083, world);
        method_5814(x, y, z);
    }

    public void method_5607(class_1309 owner) { this.owner = owner; }
    public class_1309 method_5601() { return owner; }
    /**
     * The radius is stored as given here, while vanilla clamps it to 0 through 32 on the server.
     */
    public void method_5603(float radius) { this.radius = radius; }
    public float method_5599() { return radius; }
    public void method_5602(int color) { this.color = color; }
    public int method_5556() { return color; }
    public void method_5610(class_1293 effect) { effects.add(effect); }
}
