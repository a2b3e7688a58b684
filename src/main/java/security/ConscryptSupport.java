package security;

import org.conscrypt.Conscrypt;

/**
 * Utility class for checking the Conscrypt version.
 */
public abstract class ConscryptSupport {

    /**
     * Returns the Conscrypt support flag kept in {@link ConscryptAvailability}.
     */
    public static boolean isFeatureEnabled() {
        return ConscryptAvailability.supported;
    }

    /**
     * Checks if the loaded Conscrypt version is 2.1.0 or newer.
     *
     * @return {@code true} if the loaded Conscrypt version is supported.
     */
    public static boolean isConscryptVersionSupported() {
        final var ver = Conscrypt.version();
        // Versions 2.1.x, 2.2 and later, and any major above 2 pass. For example, 2.0.9 fails and
        // 3.0.0 passes.
        return ver.major() == 2 ?
            (ver.minor() == 1 ? ver.patch() >= 0 : ver.minor() > 1) : ver.major() > 2;
    }
}
