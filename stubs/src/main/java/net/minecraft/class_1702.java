// Stand-in for Minecraft 1.20.4: HungerManager, the food level (20 when full).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;

    public int method_7586() { return foodLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }
}
