// Stand-in for Minecraft 1.20.4: LeveledCauldronBlock, with its LEVEL property (1..3).
package net.minecraft;

public class class_5556 extends class_2248 {
    public static final class_2758 field_27206 = class_2741.field_27220;

    public class_5556(String name) { super(name, false, false, field_27206, 1); }
}
