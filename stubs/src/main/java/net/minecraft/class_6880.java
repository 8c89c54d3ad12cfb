// Stand-in for Minecraft 1.20.4: RegistryEntry, a value with the key it is registered under.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    Optional<class_5321<T>> method_40230();

    static <T> class_6880<T> of(class_5321<T> key) { return () -> Optional.of(key); }
}
