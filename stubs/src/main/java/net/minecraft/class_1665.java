// Stand-in for Minecraft 1.20.4: PersistentProjectileEntity. Its tick moves it by its velocity (with
// gravity); entering a non-air block it sticks there (onBlockHit), meeting a living entity it hits it
// (onEntityHit). A player picks it up from the ground as asItemStack.
package net.minecraft;

public abstract class class_1665 extends class_1297 {
    protected boolean field_7588;
    private class_1297 owner;
    private final class_1799 stack;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world, class_1799 stack) {
        super(type, world);
        this.stack = stack.method_7972();
    }

    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world, class_1799 stack) {
        this(type, world, stack);
        method_5814(x, y, z);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack) {
        this(type, owner.method_23317(), owner.method_23318() + 1.5, owner.method_23321(), world, stack);
        this.owner = owner;
    }

    public class_1297 method_24921() { return owner; }
    public boolean isInGround() { return field_7588; }

    protected class_1799 method_7445() { return stack.method_7972(); }

    @Override public void method_5773() {
        super.method_5773();
        if (field_7588) return;
        class_243 v = method_18798();
        int steps = Math.max(1, (int) Math.ceil(v.method_1033() / 0.1));
        for (int i = 0; i < steps && !method_31481() && !field_7588; i++) {
            class_2338 from = method_24515();
            class_243 next = method_19538().method_1019(v.method_1021(1.0 / steps));
            class_2338 to = class_2338.method_49637(next.field_1352, next.field_1351, next.field_1350);
            if (!method_37908().method_8320(to).method_26215()) {
                class_2350 side = to.method_10263() != from.method_10263() ? (v.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034)
                        : to.method_10264() != from.method_10264() ? (v.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036)
                        : (v.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035);
                method_24920(new class_3965(next, side, to, false));
                return;
            }
            method_5814(next.field_1352, next.field_1351, next.field_1350);
            for (class_1297 e : method_37908().method_8335(this, method_5829())) {
                if (e instanceof class_1309 && e != owner && e.method_5805()) { method_7454(new class_3966(e)); return; }
            }
        }
        method_18799(v.method_1021(0.99).method_1031(0, -0.05, 0));
    }

    protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        // Speed times two rounded up, with no critical bonus; onHit and removal follow even when
        // the damage is refused, where PersistentProjectileEntity bounces the arrow back instead.
        target.method_5643(method_37908().method_48963().method_48830(), (float) Math.ceil(method_18798().method_1033() * 2.0));
        if (target instanceof class_1309 living) method_7450(living);
        method_31472();
    }

    protected void method_24920(class_3965 hit) {
        // Only sets the flag and stops the arrow, with no hit sound, which
        // PersistentProjectileEntity plays.
        field_7588 = true;
        method_18799(class_243.field_1353);
    }

    protected void method_7450(class_1309 target) {
    }

    // A player touching it (PlayerEntity.onPlayerCollision): an arrow in the ground is picked up.
    public void method_5694(class_1657 player) {
        // Ignores pickup rules; PersistentProjectileEntity checks its pickup type and waits for
        // its shake to end.
        if (field_7588 && !method_31481() && player.method_31548().method_7394(method_7445())) method_31472();
    }
}
