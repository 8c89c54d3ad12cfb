// Stand-in for Minecraft 1.20.4: ChestBlock, with its FACING property and a chest block entity.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2753 field_10768 = class_2741.field_12481;

    /**
     * Vanilla chests also have TYPE and WATERLOGGED properties.
     */
    public class_2281(String name) { super(name, false, false, field_10768, class_2350.field_11043); }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
}
