// Stand-in for Minecraft 1.20.4: Block, with its default state, its item and the block entity it holds.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 implements class_1935 {
    final String name;
    final boolean air, replaceable;
    private final class_2680 defaultState;
    class_1792 item;

    public class_2248(String name, boolean air, boolean replaceable, Object... propertiesAndDefaults) {
        this.name = name;
        this.air = air;
        this.replaceable = replaceable;
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (int i = 0; i < propertiesAndDefaults.length; i += 2) {
            values.put((class_2769<?>) propertiesAndDefaults[i], (Comparable<?>) propertiesAndDefaults[i + 1]);
        }
        this.defaultState = new class_2680(this, values);
    }

    public class_2680 method_9564() { return defaultState; }

    @Override public class_1792 method_8389() { return item == null ? class_1802.field_8162 : item; }

    // The block entity this block holds, or null (BlockEntityProvider.createBlockEntity).
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return null; }

    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
