package device;

/**
 * Provides the current language and time zone id.
 */

public interface LocaleInfo {
    /**
     * Current language; the time zone is read separately.
     */
    String getLanguage();

    String getTimeZoneId();
}
