/*
 * Arrow entity (extending class_1665) tied to VanillaplusFabric's BLAZE_ARROW_ENTITY and
 * BLAZE_ARROW_ITEM, and every constructor and method_7445 build a fresh stack of that item. Both
 * hit overrides first run the parent's handling, then act only when the level's method_8608 is
 * false. On an entity hit that means method_5639(10) on the struck entity, and on a block hit a
 * block may be placed beside the struck face.
 */
package org.TordaLin.vanillaplus.fabric;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class BlazeArrowEntity extends class_1665 {

    public BlazeArrowEntity(class_1299<? extends class_1665> entityType, class_1937 level) {
        super(entityType, level, new class_1799(VanillaplusFabric.BLAZE_ARROW_ITEM));
    }

    public BlazeArrowEntity(class_1937 level, class_1309 shooter) {
        super(VanillaplusFabric.BLAZE_ARROW_ENTITY, shooter, level, new class_1799(VanillaplusFabric.BLAZE_ARROW_ITEM));
    }

    public BlazeArrowEntity(class_1937 level, double x, double y, double z) {
        super(VanillaplusFabric.BLAZE_ARROW_ENTITY, x, y, z, level, new class_1799(VanillaplusFabric.BLAZE_ARROW_ITEM));
    }

    @Override
    protected class_1799 method_7445() {
        return new class_1799(VanillaplusFabric.BLAZE_ARROW_ITEM);
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        if (!this.method_37908().method_8608()) {
            class_1297 entity = result.method_17782();
            entity.method_5639(10);
        }
    }

    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);
        if (!this.method_37908().method_8608()) {
            // The target is the neighbour of the hit block on the hit side (method_10093 with
            // method_17780), and the default state of class_2246.field_10036 goes there only if
            // method_22347 is true for it.
            class_2338 pos = result.method_17777().method_10093(result.method_17780());
            if (this.method_37908().method_22347(pos)) {
                this.method_37908().method_8501(pos, class_2246.field_10036.method_9564());
            }
        }
    }
}
