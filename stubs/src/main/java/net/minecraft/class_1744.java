// Stand-in for Minecraft 1.20.4: ArrowItem; what a bow calls to make the arrow it shoots.
package net.minecraft;

public class class_1744 extends class_1792 {
    public class_1744(class_1793 settings) { super(settings); }

    public class_1665 method_7702(class_1937 world, class_1799 stack, class_1309 shooter) {
        class_1799 one = stack.method_7972();
        one.method_7939(1);
        class_1667 arrow = new class_1667(world, shooter, one);
        arrow.method_7459(stack);
        return arrow;
    }
}
