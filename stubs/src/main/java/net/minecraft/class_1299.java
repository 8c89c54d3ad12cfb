// Stand-in for Minecraft 1.20.4: EntityType, which creates its entities through its factory.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, 0.0F, 0.0F);
    public static final class_1299<class_8113.class_8122> field_42456 = register("item_display", class_8113.class_8122::new, 0.0F, 0.0F);
    public static final class_1299<class_1667> field_6122 = register("arrow", class_1667::new, 0.5F, 0.5F);
    public static final class_1299<class_1295> field_6083 = register("area_effect_cloud", (t, w) -> new class_1295(t, w), 6.0F, 0.5F);
    public static final class_1299<class_1542> field_6052 = register("item", (t, w) -> new class_1542(t, w), 0.25F, 0.25F);
    public static final class_1299<class_1493> field_6055 = register("wolf", class_1493::new, 0.6F, 0.85F);
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, 0.6F, 1.95F);
    public static final class_1299<class_1657> field_6097 = register("player", null, 0.6F, 1.8F);

    private final class_4049<T> factory;
    final class_4048 dimensions;

    /**
     * The spawn group is dropped; EntityType keeps it.
     */
    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), new class_1299<>(factory, class_1311.field_17715, class_4048.method_18385(width, height)));
    }

    /**
     * The player type has a null factory here, so this throws NullPointerException; EntityType's
     * player factory returns null.
     */
    public T method_5883(class_1937 world) { return factory.create(this, world); }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
