/*
 * Reads JVM system properties and turns a SecurityException into a null result, so callers get
 * null for both missing and forbidden properties.
 */
package i.a.sysprops;

import kotlin.jvm.internal.Intrinsics;

public final class SystemProps {
    static {
        Runtime.getRuntime().availableProcessors();
    }

    /**
     * Reads a system property, returning null when access is denied.
     */
    public static final String getProperty(String propertyName) {
        // Throws for a null name before any lookup is tried.
        Intrinsics.checkNotNullParameter(propertyName, "propertyName");
        String value = null;
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {}
        return value;
    }
}
