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
    override val language: String
        get() = Locale.getDefault().language

    override val timeZoneId: String
        get() = TimeZone.getDefault().id
}
