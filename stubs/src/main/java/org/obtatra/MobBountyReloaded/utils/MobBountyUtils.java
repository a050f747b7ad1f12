// Stand-in for the core plug-in: reads settings' text as values.
package org.obtatra.MobBountyReloaded.utils;

public final class MobBountyUtils {
    /** True or false ignoring case; the default for any other text or none. */
    public static boolean getBoolean(String text, boolean def) {
        if ("true".equalsIgnoreCase(text)) return true;
        if ("false".equalsIgnoreCase(text)) return false;
        return def;
    }

    /** The whole number; the default for any other text or none. */
    public static int getInt(String text, int def) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
