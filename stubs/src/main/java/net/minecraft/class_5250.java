// Stand-in for Minecraft 1.20.4: MutableText; a translatable text shows its key and arguments,
// as the game does when no language has the key.
package net.minecraft;

import java.util.Arrays;

public class class_5250 implements class_2561 {
    private final String literal, key;
    private final Object[] args;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    @Override public String getString() { return literal != null ? literal : args.length == 0 ? key : key + Arrays.toString(args); }
    @Override public String toString() { return getString(); }
}
