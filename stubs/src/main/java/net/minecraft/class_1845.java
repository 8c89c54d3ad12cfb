// Stand-in for Minecraft 1.20.4: BrewingRecipeRegistry, the brewing stand's potion recipes (a handful
// of the vanilla ones): input potion + ingredient -> output potion.
package net.minecraft;

import java.util.List;

public class class_1845 {
    private record Recipe(class_1842 input, class_1792 ingredient, class_1842 output) {}

    /**
     * Only these three potion recipes exist here, with no item recipes such as Minecraft's
     * gunpowder to splash potion, so any other pair finds nothing.
     */
    private static final List<Recipe> POTION_RECIPES = List.of(
            new Recipe(class_1847.field_8991, class_1802.field_8790, class_1847.field_8999),
            new Recipe(class_1847.field_8999, class_1802.field_8479, class_1847.field_9005),
            new Recipe(class_1847.field_8999, class_1802.field_8680, class_1847.field_8982));

    private static Recipe find(class_1799 input, class_1799 ingredient) {
        class_1842 potion = class_1844.method_8063(input);
        for (Recipe r : POTION_RECIPES) if (r.input == potion && ingredient.method_31574(r.ingredient)) return r;
        return null;
    }

    public static boolean method_8072(class_1799 input, class_1799 ingredient) { return find(input, ingredient) != null; }

    public static class_1799 method_8078(class_1799 ingredient, class_1799 input) {
        if (input.method_7960()) return input;
        Recipe r = find(input, ingredient);
        return r == null ? input : class_1844.method_8061(new class_1799(input.method_7909()), r.output);
    }
}
