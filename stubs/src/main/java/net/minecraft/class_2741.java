// Stand-in for Minecraft 1.20.4: Properties, the shared block-state properties.
package net.minecraft;

public class class_2741 {
    public static final class_2746 field_12548 = class_2746.method_11746("lit");
    public static final class_2758 field_27220 = class_2758.method_11867("level", 1, 3);
    public static final class_2753 field_12481 = class_2753.method_11844("facing");
    public static final class_2746 field_17393 = class_2746.method_11746("has_book");
}
