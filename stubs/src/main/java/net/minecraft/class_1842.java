// Stand-in for Minecraft 1.20.4: Potion, a set of effects.
package net.minecraft;

import java.util.List;

public class class_1842 {
    private final List<class_1293> effects;

    public class_1842(class_1293... effects) { this.effects = List.of(effects); }

    public List<class_1293> method_8049() { return effects; }
    @Override public String toString() { return String.valueOf(class_7923.field_41179.method_10221(this)); }
}
