package app.catalog2

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.core.view.allViews
import app.goals.GoalReportBridge
import app.kits.AppMetricaKit
import app.kits.DeviceKit
import app.kits.MenuKit
import app.kits.SecureKit
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.Revenue
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.yandex.games.features.reporting.revenue.RevenueBridge
import testing.AppLaunch
import tracking.FirebaseAnalyticsProvider

/** The page's JS kits as the app adds them to its pages: each answers only the page's secret. */
@RunWith(RobolectricTestRunner::class)
class PageKitsTest {
    @get:Rule
    val launch = AppLaunch()
    private val wrong = "not the page"
    private val registry get() = launch.activity.scope.get<KitRegistry>()
    private val secret get() = String(registry.scriptSource.bytes)
    private val catalogPage get() = launch.activity.window.decorView.allViews.filterIsInstance<WebView>().single()

    @Suppress("UNCHECKED_CAST")
    private fun <T> WebView.kit(name: String) = shadowOf(this).getJavascriptInterface(name) as T
    private fun events() = AppMetrica.getReports().filter { it.kind == "event" }

    @Test
    fun revenueFromTheGamesPageReachesAppMetricaFirebaseAndAdjust() {
        launch.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://playhop.com/app/100")))
        val page = launch.activity.findViewById<ViewGroup>(ru.yandex.games.libs.game_screen.R.id.webview_container)!!.getChildAt(0) as WebView
        val bridge = page.kit<RevenueBridge>("REVENUEKIT")
        AppMetrica.clearReports()
        FirebaseAnalyticsProvider.getInstance().clearEvents()
        ShadowLog.clear()

        assertThrows(Exception::class.java) { bridge.reportRevenue(wrong, "1.99", "USD", "v3ilds") }
        assertTrue(AppMetrica.getReports().none { it.kind == "revenue" })
        bridge.reportRevenue(secret, "1.99", "USD", "v3ilds")

        val revenue = AppMetrica.getReports().single { it.kind == "revenue" }.value as Revenue
        assertEquals(1_990_000L, revenue.priceMicros)
        assertEquals("USD", revenue.currency.currencyCode)
        // The game the screen shows is the revenue's app.
        assertEquals(mapOf("amount" to "1.99", "currency" to "USD", "appId" to "100"), events().last().value)
        val purchase = FirebaseAnalyticsProvider.getInstance().events.single()
        assertEquals("purchase", purchase.name)
        assertEquals(1.99, purchase.params.getDouble("value"), 0.0)
        assertEquals("https://playhop.com/", purchase.params.getString("affiliation"))
        assertTrue(ShadowLog.getLogsForTag("Adjust").any { it.msg.contains("trackEvent") })

        // Revenue that isn't a number is not reported.
        AppMetrica.clearReports()
        bridge.reportRevenue(secret, "free", "USD", null)
        assertTrue(AppMetrica.getReports().none { it.kind == "revenue" })
    }

    @Test
    fun goalsFromThePageAreReportedUnderTheirOwnNameOnlyWhenAsked() {
        launch.open()
        val bridge = catalogPage.kit<GoalReportBridge>("GOALREACHEDKIT")
        AppMetrica.clearReports()

        assertThrows(Exception::class.java) { bridge.reportGoalReached(wrong, "level_5", "{}") }
        bridge.reportGoalReached(secret, "level_5", "{}")
        bridge.reportGoalReached(secret, "level_6", "{\"reportRawName\":true}")
        bridge.reportGoalReached(secret, "level_7", "not json")

        val goals = events().filter { it.name != "attempt unauthorized method call" }
        assertEquals(listOf("activity goal reached", "level_6", "activity goal reached"), goals.map { it.name })
        assertEquals(mapOf("goal name" to "level_5", "data" to "{}"), goals.first().value)
    }

    @Test
    fun deviceAndAnalyticsKitsAnswerOnlyThePage() {
        launch.open()
        val device = catalogPage.kit<DeviceKit>("DEVICE_KIT")
        val analytics = catalogPage.kit<AppMetricaKit>("APPMETRICA_KIT")

        assertThrows(Exception::class.java) { device.getDeviceInfo(wrong) }
        assertThrows(Exception::class.java) { device.copyToClipboard(wrong, "x") }
        assertThrows(Exception::class.java) { analytics.reportEvent(wrong, "js api call", "{}") }

        assertEquals(registry.deviceInfo.model, JSONObject(device.getDeviceInfo(secret)).getString("model"))
        device.copyToClipboard(secret, "promo-42")
        assertEquals("promo-42", registry.clipboard.primaryClip!!.getItemAt(0).text)
        assertNull(device.getPushToken(secret))
        analytics.reportEvent(secret, "js api call", "{\"method\":\"share\"}")
        assertEquals("js api call", events().last { it.name != "attempt unauthorized method call" }.name)
    }

    @Test
    fun secureAndMenuKitsActOnTheActivity() {
        val activity = launch.open()
        val secure = catalogPage.kit<SecureKit>("SECURE_KIT")
        val menu = catalogPage.kit<MenuKit>("MENU_KIT")
        fun secured() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

        assertThrows(Exception::class.java) { secure.onSensitiveDataShown(wrong) }
        assertThrows(Exception::class.java) { menu.share(wrong, "https://playhop.com/app/1", "Game") }
        launch.idle()
        assertTrue(!secured())
        assertNull(shadowOf(activity).nextStartedActivity)

        secure.onSensitiveDataShown(secret)
        menu.share(secret, "https://playhop.com/app/1", "Game")
        launch.idle()
        assertTrue(secured())
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://playhop.com/app/1", send.getStringExtra(Intent.EXTRA_TEXT))

        secure.onSensitiveDataHidden(secret)
        launch.idle()
        assertTrue(!secured())
    }
}
