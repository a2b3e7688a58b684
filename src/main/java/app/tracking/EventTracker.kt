/*
 * Supplies the User-Agent suffix: a space, the package name, a slash and the version code, so
 * package "a.b" with code 42 gives " a.b/42".
 */
package app.tracking

import app.catalog2.UserAgentInfo
import ru.yandex.games.libs.core.utils.DeviceInfo

/** Names the app and its version in the pages' User-Agent, so the site can tell it runs inside the app. */
class EventTracker(private val deviceInfo: DeviceInfo) : UserAgentInfo {
    override fun userAgentSuffix() = " ${deviceInfo.appSettings.context.packageName}/${deviceInfo.versionCode}"
}
