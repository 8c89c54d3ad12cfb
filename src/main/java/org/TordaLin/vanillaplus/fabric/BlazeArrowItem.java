/*
 * Arrow item whose method_7702 ignores the passed stack and returns a new BlazeArrowEntity for the
 * given level and shooter.
 */
package org.TordaLin.vanillaplus.fabric;

import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class BlazeArrowItem extends class_1744 {
    public BlazeArrowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1665 method_7702(class_1937 level, class_1799 stack, class_1309 shooter) {
        return new BlazeArrowEntity(level, shooter);
    }
}
