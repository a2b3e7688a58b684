package device

import java.util.Locale
import java.util.TimeZone

/**
 * Default implementation of [LocaleInfo] using [Locale] and [TimeZone].
 */
class DeviceInfo : LocaleInfo {
    /**
     * Read on each access, so a later change of the default locale shows up here.
     */
    override fun getLanguage(): String =
        Locale.getDefault().language

    override fun getTimeZoneId(): String =
        TimeZone.getDefault().id
}
