// Stand-in for Minecraft 1.20.4: ArrowEntity, an arrow carrying the potion and custom effects of its
// stack; on hit it gives them to the target. It declares its own tick and onHit for ArrowMixin.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1667 extends class_1665 {
    private class_1842 field_7597 = class_1847.field_8984;
    private final Set<class_1293> field_7598 = new HashSet<>();
    private int color = -1;

    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world, new class_1799(class_1802.field_8107));
    }

    public class_1667(class_1937 world, class_1309 owner, class_1799 stack) {
        super(class_1299.field_6122, owner, world, stack);
    }

    public void method_7459(class_1799 stack) {
        field_7597 = class_1844.method_8063(stack);
        field_7598.addAll(class_1844.method_8068(stack));
        color = field_7597 == class_1847.field_8984 && field_7598.isEmpty() ? -1 : class_1844.method_8055(class_1844.method_8059(field_7597, field_7598));
    }

    public int method_7460() { return color; }

    @Override public void method_5773() {
        super.method_5773();
    }

    @Override protected void method_7450(class_1309 target) {
        super.method_7450(target);
        for (class_1293 effect : class_1844.method_8059(field_7597, field_7598)) target.method_6092(new class_1293(effect));
    }
}
