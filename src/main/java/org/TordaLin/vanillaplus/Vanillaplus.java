/*
 * Holds the shared mod id constant and an init() hook whose body is empty.
 */
package org.TordaLin.vanillaplus;

public final class Vanillaplus {
    public static final String MOD_ID = "craftnik_vanillaplus";

    public static void init() {
    }
}
