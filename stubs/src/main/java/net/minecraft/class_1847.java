// Stand-in for Minecraft 1.20.4: Potions, a handful of the vanilla ones.
package net.minecraft;

public class class_1847 {
    public static final class_1842 field_8984 = register("empty");
    public static final class_1842 field_8991 = register("water");
    public static final class_1842 field_8999 = register("awkward");
    public static final class_1842 field_9005 = register("swiftness", new class_1293(class_1294.field_5904, 3600));
    public static final class_1842 field_8982 = register("poison", new class_1293(class_1294.field_5899, 900));

    private static class_1842 register(String id, class_1293... effects) {
        return class_2378.method_10230(class_7923.field_41179, new class_2960(id), new class_1842(effects));
    }
}
