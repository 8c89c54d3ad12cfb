// Stand-in for Minecraft 1.20.4: PotionUtil. A stack's potion ("Potion") and custom effects
// ("CustomPotionEffects") in its NBT, and the colour of effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_1844 {
    public static class_1842 method_8063(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        class_1842 potion = nbt == null ? null : class_7923.field_41179.method_10223(new class_2960(nbt.method_10558("Potion")));
        return potion == null ? class_1847.field_8984 : potion;
    }

    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        if (potion == class_1847.field_8984) {
            if (stack.method_7969() != null) stack.method_7969().method_10551("Potion");
        } else {
            stack.method_7948().method_10582("Potion", class_7923.field_41179.method_10221(potion).toString());
        }
        return stack;
    }

    public static List<class_1293> method_8068(class_1799 stack) {
        List<class_1293> effects = new ArrayList<>();
        if (stack.method_7969() == null) return effects;
        class_2499 list = stack.method_7969().method_10554("CustomPotionEffects", 10);
        for (int i = 0; i < list.size(); i++) {
            class_1293 effect = class_1293.method_5583(list.method_10602(i));
            if (effect != null) effects.add(effect);
        }
        return effects;
    }

    public static class_1799 method_8056(class_1799 stack, Collection<class_1293> effects) {
        if (effects.isEmpty()) return stack;
        class_2487 nbt = stack.method_7948();
        class_2499 list = nbt.method_10554("CustomPotionEffects", 10);
        for (class_1293 effect : effects) list.add(effect.method_5582(new class_2487()));
        nbt.method_10566("CustomPotionEffects", list);
        return stack;
    }

    public static List<class_1293> method_8059(class_1842 potion, Collection<class_1293> custom) {
        List<class_1293> effects = new ArrayList<>(potion.method_8049());
        effects.addAll(custom);
        return effects;
    }

    public static int method_8062(class_1842 potion) {
        return potion == class_1847.field_8984 ? 0xF800F8 : method_8055(potion.method_8049());
    }

    // The colours of the effects, weighted by amplifier; water's blue when there are none.
    public static int method_8055(Collection<class_1293> effects) {
        if (effects.isEmpty()) return 0x385DC6;
        float r = 0, g = 0, b = 0;
        int weight = 0;
        // Every effect counts here, while Minecraft skips effects whose particles are hidden and
        // returns 0 when none are left.
        for (class_1293 effect : effects) {
            int c = effect.method_5579().method_5556(), w = effect.method_5578() + 1;
            r += w * ((c >> 16) & 0xFF) / 255.0F;
            g += w * ((c >> 8) & 0xFF) / 255.0F;
            b += w * (c & 0xFF) / 255.0F;
            weight += w;
        }
        return (int) (r / weight * 255) << 16 | (int) (g / weight * 255) << 8 | (int) (b / weight * 255);
    }
}
