// Stand-in for Minecraft 1.20.4: CampfireBlock, with its LIT property.
package net.minecraft;

public class class_3922 extends class_2248 {
    public static final class_2746 field_17352 = class_2741.field_12548;

    public class_3922(String name) { super(name, false, false, field_17352, true); }
}
