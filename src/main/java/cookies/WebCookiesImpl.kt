/*
 * Bundles what the cookie sync reads: context, preferences, config and device id; the fields are
 * @JvmField so Java callers read them directly.
 */
package cookies

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import io.appmetrica.analytics.AppMetricaYandex
import kotlinx.coroutines.flow.MutableStateFlow
import ru.yandex.games.libs.core.utils.ResourceProvider
import ru.yandex.games.libs.core.utils.WebCookies

/** What CookieSync makes the sae and igames cookies from; [cookiesReady] is set once they are in. */
class WebCookiesImpl(
    @JvmField val contextHolder: ResourceProvider,
    @JvmField val preferences: SharedPreferences,
    @JvmField val configHolder: Any,
) : WebCookies {
    @JvmField val deviceIdProvider = DeviceIdProvider(contextHolder.context)
    @JvmField val cookiesReady = MutableStateFlow(false)

    /**
     * Fetched on every call instead of held, from CookieManager's process-wide instance.
     */
    fun cookieManager(): CookieManager = CookieManager.getInstance()
}

class DeviceIdProvider(private val context: Context) {
    /**
     * Asks AppMetrica on every call; nothing is cached here.
     */
    fun getId(): String = AppMetricaYandex.getDeviceId(context)
}
