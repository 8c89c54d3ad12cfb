// Stand-in for Minecraft 1.20.4: AbstractNbtNumber, a number tag of some type.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    private final Number value;
    private final byte type;

    protected class_2514(Number value, int type) { this.value = value; this.type = (byte) type; }

    public Number value() { return value; }
    @Override public byte method_10711() { return type; }
    @Override public class_2520 method_10707() { return this; }
    @Override public boolean equals(Object o) { return o instanceof class_2514 n && n.type == type && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * No type suffix, unlike Minecraft's 1b or 1.5f.
     */
    @Override public String toString() { return value.toString(); }
}
