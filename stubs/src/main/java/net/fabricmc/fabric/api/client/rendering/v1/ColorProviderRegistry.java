// Stand-in for Fabric API: ColorProviderRegistry; keeps each provider for its blocks so that the tint
// at a position can be asked as the renderer would.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2248;
import net.minecraft.class_322;

public interface ColorProviderRegistry<T, Provider> {
    ColorProviderRegistry<class_2248, class_322> BLOCK = new ColorProviderRegistry<>() {
        private final Map<class_2248, class_322> providers = new HashMap<>();

        @Override public void register(class_322 provider, class_2248... blocks) { for (class_2248 b : blocks) providers.put(b, provider); }
        @Override public class_322 get(class_2248 block) { return providers.get(block); }
    };

    @SuppressWarnings("unchecked")
    void register(Provider provider, T... objects);

    Provider get(T object);
}
