// Stand-in for Minecraft 1.20.4: LecternBlock, with its HAS_BOOK property and a lectern block entity.
package net.minecraft;

public class class_3715 extends class_2248 {
    public static final class_2746 field_17366 = class_2741.field_17393;

    public class_3715(String name) { super(name, false, false, field_17366, false); }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_3722(pos, state); }
}
