/*
 * Reports the platform target as the fixed string "fabric", with no detection at runtime.
 */
package architectury_inject_craftnik_vanillaplus_common_5e4531ea23aa42249891d920e68ebbdc_acccb4eb58dfd15478d1714638dac378bdd4ec03f13da95fc8106d87d20df514craftnik_vanillapluscommon12devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "fabric";
    }

}
