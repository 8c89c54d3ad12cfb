// Stand-in for Minecraft 1.20.4: Items, registered under their ids.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8107 = register("arrow", new class_1744(new class_1792.class_1793()));
    public static final class_1792 field_8087 = register("tipped_arrow", new class_1744(new class_1792.class_1793()));
    public static final class_1792 field_8145 = register("flint", plain());
    public static final class_1792 field_8600 = register("stick", plain());
    public static final class_1792 field_8153 = register("feather", plain());
    public static final class_1792 field_8574 = register("potion", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8469 = register("glass_bottle", plain());
    public static final class_1792 field_8894 = register("blaze_rod", plain());
    public static final class_1792 field_8367 = register("enchanted_golden_apple", plain());
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8833 = register("elytra", new class_1792(new class_1792.class_1793().method_7895(432)));
    public static final class_1792 field_8626 = register("tnt", plain());
    /**
     * The food items are plain here with no food component, unlike Minecraft's cooked meats and
     * bread, so they cannot be eaten.
     */
    public static final class_1792 field_8176 = register("cooked_beef", plain());
    public static final class_1792 field_8261 = register("cooked_porkchop", plain());
    public static final class_1792 field_8347 = register("cooked_mutton", plain());
    public static final class_1792 field_8544 = register("cooked_chicken", plain());
    public static final class_1792 field_8752 = register("cooked_rabbit", plain());
    public static final class_1792 field_8229 = register("bread", plain());
    public static final class_1792 field_8477 = register("diamond", plain());
    public static final class_1792 field_8790 = register("nether_wart", plain());
    public static final class_1792 field_8479 = register("sugar", plain());
    public static final class_1792 field_8680 = register("spider_eye", plain());
    public static final class_1792 field_8360 = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8674 = register("writable_book", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8876 = shovel("wooden_shovel", 59);
    public static final class_1792 field_8776 = shovel("stone_shovel", 131);
    public static final class_1792 field_8699 = shovel("iron_shovel", 250);
    public static final class_1792 field_8250 = shovel("diamond_shovel", 1561);
    public static final class_1792 field_22023 = shovel("netherite_shovel", 2031);
    public static final class_1792 field_8322 = shovel("golden_shovel", 32);
    public static final class_1792 field_8106 = block("chest", class_2246.field_10034);
    public static final class_1792 field_8247 = block("trapped_chest", class_2246.field_10380);

    private static class_1792 plain() { return new class_1792(new class_1792.class_1793()); }

    private static class_1792 shovel(String id, int durability) {
        // Shovels get only a durability here, while Minecraft's also carry a tool material, attack
        // damage and attack speed.
        return register(id, new class_1821(new class_1792.class_1793().method_7895(durability)));
    }

    private static class_1792 block(String id, class_2248 block) {
        // Minecraft registers a block item for each block; here a plain item is registered and
        // tied to the block through its item field.
        class_1792 item = register(id, plain());
        block.item = item;
        return item;
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }
}
