// Stand-in for Minecraft 1.20.4: StatusEffects, registered under their ids.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5904 = register("speed", 0x33EBFF);
    public static final class_1291 field_5899 = register("poison", 0x87A363);
    public static final class_1291 field_5912 = register("glowing", 0x94A061);

    private static class_1291 register(String id, int color) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960(id), new class_1291(color));
    }
}
