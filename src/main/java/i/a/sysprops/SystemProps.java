package i.a.sysprops;

import h.k.b.f_2;

public final class SystemProps {
    static {
        Runtime.getRuntime().availableProcessors();
    }

    /**
     * Reads a system property, returning null when access is denied.
     */
    public static final String getProperty(String propertyName) {
        f_2.e(propertyName, "propertyName");
        String value = null;
        // A SecurityException is swallowed, so denied access returns null, the same as an unset
        // property.
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {}
        return value;
    }
}
