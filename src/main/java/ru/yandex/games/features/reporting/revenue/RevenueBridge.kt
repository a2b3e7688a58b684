/*
 * Exposes a JavaScript-callable revenue entry point for a WebView. After an access check on the
 * secret, a numeric revenue string is sent to AppMetrica as revenue and as an event, then handed
 * to the bundle's callback and impression listener in that order.
 */
package ru.yandex.games.features.reporting.revenue

import app.analytics.AppMetricaReporter
import android.webkit.JavascriptInterface
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.Revenue
import java.util.Currency
import kotlin.math.roundToLong
import ru.yandex.games.libs.core.utils.ScriptSource

internal class RevenueBridge(
    private val components: RevenueBundle,
    private val secretVerifier: ScriptSource
) {

    @JavascriptInterface
    fun reportRevenue(secret: String, revenueString: String, currency: String, eventName: String?) {
        secretVerifier.checkAccess(secret.toByteArray())
        // A string that does not parse as a Double reports nothing at all.
        revenueString.toDoubleOrNull()?.let { revenueValue ->
            val source = components.source
            AppMetrica.reportRevenue(
                Revenue.newBuilder(
                    (revenueValue * 1_000_000).roundToLong(),
                    Currency.getInstance(currency)
                ).build()
            )
            AppMetricaReporter.reportEventWithParams(
                "in app revenue",
                hashMapOf(
                    "amount" to revenueValue,
                    "currency" to currency,
                    "appId" to source.networkInfo.networkName
                )
            )
            components.revenueCallback.onRevenueValue(revenueValue, currency)
            components.impressionListener.onRevenueReported(currency, revenueValue, eventName)
        }
    }
}
