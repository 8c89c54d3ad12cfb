// Stand-in for Minecraft 1.20.4: LivingEntity. Health, equipment, status effects, fall-flying.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private float health, maxHealth = 20.0F;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private boolean fallFlying;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = maxHealth;
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, maxHealth)); }
    public float method_6063() { return maxHealth; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }

    /**
     * Takes the whole amount off at once; LivingEntity also applies armor, resistance and
     * invulnerability ticks.
     */
    @Override public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) return false;
        method_6033(health - amount);
        return true;
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    /**
     * Replaces an existing effect of that type; LivingEntity only upgrades it and returns false if
     * nothing changes.
     */
    public boolean method_6092(class_1293 effect) { effects.put(effect.method_5579(), effect); return true; }
    public boolean method_6059(class_1291 type) { return effects.containsKey(type); }

    public boolean method_6128() { return fallFlying; }
    protected void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }

    public void method_20236(class_1268 hand) {
        method_5783(new class_3414("entity.item.break"), 0.8F, 1.0F);
    }
}
