// Stand-in for Minecraft 1.20.4: SoundEvent.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;

    public class_3414(String id) { this.id = new class_2960(id); }

    @Override public String toString() { return id.toString(); }
}
