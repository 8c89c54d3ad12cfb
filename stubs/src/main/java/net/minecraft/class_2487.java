// Stand-in for Minecraft 1.20.4: NbtCompound, named tags.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }
    public void method_10567(String key, byte value) { entries.put(key, class_2481.method_23233(value)); }
    public void method_10569(String key, int value) { entries.put(key, class_2497.method_23247(value)); }
    public void method_10548(String key, float value) { entries.put(key, class_2494.method_23244(value)); }
    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }
    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }

    public void method_10551(String key) { entries.remove(key); }

    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        return e != null && (e.method_10711() == type || type == 99 && e instanceof class_2514);
    }

    private Number number(String key) { return entries.get(key) instanceof class_2514 n ? n.value() : 0; }
    public byte method_10571(String key) { return number(key).byteValue(); }
    public int method_10550(String key) { return number(key).intValue(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.method_10714() : ""; }
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).method_10711() == type) ? l : new class_2499();
    }

    /**
     * Every entry is overwritten with a copy, while Minecraft merges a nested compound into one
     * already under the same key.
     */
    public class_2487 method_10543(class_2487 other) {
        for (Map.Entry<String, class_2520> e : other.entries.entrySet()) entries.put(e.getKey(), e.getValue().method_10707());
        return this;
    }

    @Override public byte method_10711() { return 10; }
    public class_2487 method_10553() { return new class_2487().method_10543(this); }
    @Override public class_2520 method_10707() { return method_10553(); }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    /**
     * Prints Java's map form, not Minecraft's SNBT text.
     */
    @Override public String toString() { return entries.toString(); }
}
