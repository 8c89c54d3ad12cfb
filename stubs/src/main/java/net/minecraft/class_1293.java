// Stand-in for Minecraft 1.20.4: StatusEffectInstance, an effect with its duration and amplifier.
package net.minecraft;

import java.util.Objects;

public class class_1293 {
    private final class_1291 type;
    private final int duration, amplifier;
    private final boolean ambient, showParticles, showIcon;

    public class_1293(class_1291 type, int duration) { this(type, duration, 0); }
    public class_1293(class_1291 type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible) {
        this(type, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.showParticles = showParticles; this.showIcon = showIcon;
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_1291 method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5591() { return ambient; }
    public boolean method_5581() { return showParticles; }
    public boolean method_5592() { return showIcon; }

    public class_2487 method_5582(class_2487 nbt) {
        nbt.method_10582("id", class_7923.field_41174.method_10221(type).toString());
        nbt.method_10567("amplifier", (byte) amplifier);
        nbt.method_10569("duration", duration);
        nbt.method_10556("ambient", ambient);
        nbt.method_10556("show_particles", showParticles);
        nbt.method_10556("show_icon", showIcon);
        return nbt;
    }

    public static class_1293 method_5583(class_2487 nbt) {
        class_1291 type = class_7923.field_41174.method_10223(new class_2960(nbt.method_10558("id")));
        return type == null ? null : new class_1293(type, nbt.method_10550("duration"), nbt.method_10571("amplifier"),
                nbt.method_10577("ambient"), nbt.method_10577("show_particles"), nbt.method_10577("show_icon"));
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_1293 e && e.type == type && e.duration == duration && e.amplifier == amplifier && e.ambient == ambient;
    }
    @Override public int hashCode() { return Objects.hash(type, duration, amplifier, ambient); }
    /**
     * StatusEffectInstance prints the translation key and adds the x level only when the amplifier
     * is above 0; this stub prints the registry id and always adds it.
     */
    @Override public String toString() { return class_7923.field_41174.method_10221(type) + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
