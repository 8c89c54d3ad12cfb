// Stand-in for Minecraft 1.20.4: HandledScreens, screen providers by handler type, and the client's opening of a handler's screen.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.put(type, provider) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    // The game makes the screen with the client player's inventory; here it is the one the handler's slots show.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void method_17541(class_1703 handler, class_310 client, class_2561 title) {
        class_3930 provider = PROVIDERS.get(handler.method_17358());
        if (provider == null) return;
        class_1661 playerInventory = null;
        for (class_1735 slot : handler.field_7761) {
            if (slot.field_7871 instanceof class_1661 inventory) { playerInventory = inventory; break; }
        }
        // Assigned directly, so the screen's init never runs, unlike setScreen in Minecraft.
        client.field_1755 = provider.create(handler, playerInventory, title);
    }

    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<T>> {
        U create(T handler, class_1661 playerInventory, class_2561 title);
    }
}
