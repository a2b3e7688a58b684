/*
 * Sets an sae cookie and, for a non-blank client id, an igames cookie on the first configured
 * domain in the WebView cookie store, then raises cookiesReady. The sae value joins the AppMetrica
 * uuid, the device id and the install date with colons.
 */
package app.startup

import android.content.ComponentCallbacks
import androidx.core.content.edit
import app.config.FeatureBase
import cookies.WebCookiesImpl
import io.appmetrica.analytics.AppMetricaYandex
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.android.ext.android.get
import app.analytics.AppMetricaReporter
import ru.yandex.games.libs.core.utils.ConfigHolder
import ru.yandex.games.libs.core.utils.WebCookies

/**
 * Синхронизация кук в WebView
 */
class CookieSync(private val activity: ComponentCallbacks) {
    suspend fun run() {
        val webCookies = activity.get<WebCookies>() as WebCookiesImpl
        val uuid = AppMetricaYandex.getUuid(webCookies.contextHolder.context)
        val deviceId = webCookies.deviceIdProvider.getId()

        // Время установки
        val sharedPreferences = webCookies.preferences
        // The install date is stored on first run and reused later, so it stays fixed across
        // launches.
        var kInstallTime = sharedPreferences.getString("install_date", null)
        if (kInstallTime == null) {
            kInstallTime = SimpleDateFormat("yyyyMMdd", Locale.US)
                .format(Date())
            sharedPreferences.edit { putString("install_date", kInstallTime) }
        }

        val cookies = listOf(
            "sae=" + listOf(
                "0",
                uuid,
                "p",
                "24.110.3120",
                "a",
                "p",
                deviceId,
                kInstallTime,
            ).joinToString(":") +
                "; HttpOnly; Secure; SameSite=None; Expires=Wed, 01 Jan 3000 00:00:01 GMT"
        )

        try{
            // Only the first domain is used; an empty list throws an exception whose message lacks
            // webview, so it is rethrown.
            val host = FeatureBase.domains[0]

            // Устанавливаем куки
            cookies.forEach {
                webCookies.cookieManager().setCookie("https://$host", it)
            }

            // Непустой clientId передаём в куке igames
            val config = (webCookies.configHolder as ConfigHolder).config
            val clientId = config.get(config.clientIdKey).value as String
            // A blank id skips the igames cookie; that cookie is limited to Path=/games, while sae
            // sets no Path.
            if (!clientId.isBlank()) {
                val cookiePattern = "igames=$clientId; Path=/games; HttpOnly; Secure; SameSite=None; Expires=Wed, 01 Jan 3000 00:00:01 GMT"
                webCookies.cookieManager().setCookie("https://$host", cookiePattern)
            }
            webCookies.cookieManager().flush()

            // This is set after flush, so readers of cookiesReady see true only once all cookies
            // are stored.
            webCookies.cookiesReady.value = true
        }
        catch (e: Exception)
        {
            // Only exceptions whose message mentions webview, in any case, are reported and
            // swallowed; others, and a null message, propagate.
            if (e.message?.contains("webview", ignoreCase = true) == true)
                AppMetricaReporter.reportError("web", "${e.message}", e)
            else
                throw e
        }
    }
}
