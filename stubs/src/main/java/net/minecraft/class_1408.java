// Stand-in for Minecraft 1.20.4: EntityNavigation. Keeps the target and, on each tick of its entity,
// moves it one step straight towards it, on the ground (no path finding).
package net.minecraft;

public class class_1408 {
    private final class_1309 entity;
    private class_243 target;
    private double speed;

    public class_1408(class_1309 entity) { this.entity = entity; }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }


    public void method_6360() {
        if (target == null) return;
        class_243 to = target.method_1020(entity.method_19538());
        double distance = Math.sqrt(to.field_1352 * to.field_1352 + to.field_1350 * to.field_1350);
        double step = 0.3 * speed;
        if (distance <= step) { target = new class_243(target.field_1352, 0, target.field_1350); step = distance; }
        double x = entity.method_23317() + (distance == 0 ? 0 : to.field_1352 / distance * step);
        double z = entity.method_23321() + (distance == 0 ? 0 : to.field_1350 / distance * step);
        class_2338 ground = entity.method_37908().method_8598(class_2902.class_2903.field_13202, class_2338.method_49637(x, 0, z));
        entity.method_5814(x, ground.method_10264(), z);
        if (step == distance) target = null;
    }
}
