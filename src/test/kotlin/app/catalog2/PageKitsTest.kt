/*
 * Opens the app on a game or catalog page and calls each JavaScript kit the page carries. Each kit
 * is called first with a wrong secret, which must throw, and then with the page's secret. The
 * tests check what each kit then does: revenue reported to AppMetrica, Firebase and Adjust, goal
 * events, device info and the clipboard, analytics events, the secure-window flag and a share
 * chooser. Reports are cleared after the app opens, so only the kits' own reports are counted.
 */
package app.catalog2

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import android.webkit.WebView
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
    /**
     * Read from the current activity's scope; the device and clipboard values are compared against
     * it.
     */
    private val registry get() = launch.activity.scope.get<KitRegistry>()

    @Suppress("UNCHECKED_CAST")
    private fun <T> WebView.kit(name: String) = shadowOf(this).getJavascriptInterface(name) as T
    /**
     * Returns only event reports, since revenue is recorded as a separate kind.
     */
    private fun events() = AppMetrica.getReports().filter { it.kind == "event" }

    @Test
    fun revenueFromTheGamesPageReachesAppMetricaFirebaseAndAdjust() {
        // The URL's app ID, 100, becomes the appId that the revenue event carries.
        launch.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://playhop.com/app/100")))
        val page = launch.gamePage
        val bridge = page.kit<RevenueBridge>("REVENUEKIT")
        AppMetrica.clearReports()
        FirebaseAnalyticsProvider.getInstance().clearEvents()
        ShadowLog.clear()

        // The wrong secret throws before any revenue is reported.
        assertThrows(Exception::class.java) { bridge.reportRevenue(wrong, "1.99", "USD", "v3ilds") }
        assertTrue(AppMetrica.getReports().none { it.kind == "revenue" })
        bridge.reportRevenue(launch.kitSecret, "1.99", "USD", "v3ilds")

        val revenue = AppMetrica.getReports().single { it.kind == "revenue" }.value as Revenue
        // 1.99 dollars is 1_990_000 micros, at one million micros per unit.
        assertEquals(1_990_000L, revenue.priceMicros)
        assertEquals("USD", revenue.currency.currencyCode)
        // The game the screen shows is the revenue's app.
        assertEquals(mapOf("amount" to "1.99", "currency" to "USD", "appId" to "100"), events().last().value)
        val purchase = FirebaseAnalyticsProvider.getInstance().events.single()
        assertEquals("purchase", purchase.name)
        assertEquals(1.99, purchase.params.getDouble("value"), 0.0)
        // Firebase's purchase event names the site's root address as its affiliation.
        assertEquals("https://playhop.com/", purchase.params.getString("affiliation"))
        assertTrue(ShadowLog.getLogsForTag("Adjust").any { it.msg.contains("trackEvent") })

        // Revenue that isn't a number is not reported.
        AppMetrica.clearReports()
        // A price that doesn't parse as a number, here "free", reports no revenue, even with a
        // null last argument.
        bridge.reportRevenue(launch.kitSecret, "free", "USD", null)
        assertTrue(AppMetrica.getReports().none { it.kind == "revenue" })
    }

    @Test
    fun goalsFromThePageAreReportedUnderTheirOwnNameOnlyWhenAsked() {
        launch.open()
        val bridge = launch.catalogPage.kit<GoalReportBridge>("GOALREACHEDKIT")
        AppMetrica.clearReports()

        assertThrows(Exception::class.java) { bridge.reportGoalReached(wrong, "level_5", "{}") }
        // With "{}" as data, the goal is reported under the generic event name, with the goal's
        // name and data as parameters.
        bridge.reportGoalReached(launch.kitSecret, "level_5", "{}")
        // Setting reportRawName to true reports the goal under its own name.
        bridge.reportGoalReached(launch.kitSecret, "level_6", "{\"reportRawName\":true}")
        // Data that isn't JSON falls back to the generic name.
        bridge.reportGoalReached(launch.kitSecret, "level_7", "not json")

        // Calls with the wrong secret leave "attempt unauthorized method call" events, so those
        // are filtered out here.
        val goals = events().filter { it.name != "attempt unauthorized method call" }
        assertEquals(listOf("activity goal reached", "level_6", "activity goal reached"), goals.map { it.name })
        assertEquals(mapOf("goal name" to "level_5", "data" to "{}"), goals.first().value)
    }

    @Test
    fun deviceAndAnalyticsKitsAnswerOnlyThePage() {
        launch.open()
        val device = launch.catalogPage.kit<DeviceKit>("DEVICE_KIT")
        val analytics = launch.catalogPage.kit<AppMetricaKit>("APPMETRICA_KIT")

        assertThrows(Exception::class.java) { device.getDeviceInfo(wrong) }
        assertThrows(Exception::class.java) { device.copyToClipboard(wrong, "x") }
        assertThrows(Exception::class.java) { analytics.reportEvent(wrong, "js api call", "{}") }

        // The model in the kit's JSON matches the registry's device info.
        assertEquals(registry.deviceInfo.model, JSONObject(device.getDeviceInfo(launch.kitSecret)).getString("model"))
        device.copyToClipboard(launch.kitSecret, "promo-42")
        assertEquals("promo-42", registry.clipboard.primaryClip!!.getItemAt(0).text)
        assertNull(device.getPushToken(launch.kitSecret))
        analytics.reportEvent(launch.kitSecret, "js api call", "{\"method\":\"share\"}")
        assertEquals("js api call", events().last { it.name != "attempt unauthorized method call" }.name)
    }

    @Test
    fun secureAndMenuKitsActOnTheActivity() {
        val activity = launch.open()
        val secure = launch.catalogPage.kit<SecureKit>("SECURE_KIT")
        val menu = launch.catalogPage.kit<MenuKit>("MENU_KIT")
        // True when the window's flags include FLAG_SECURE, which keeps the window out of
        // screenshots.
        fun secured() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

        assertThrows(Exception::class.java) { secure.onSensitiveDataShown(wrong) }
        assertThrows(Exception::class.java) { menu.share(wrong, "https://playhop.com/app/1", "Game") }
        // Each check follows an idle, so anything the kits posted to the main thread has already
        // run.
        launch.idle()
        assertTrue(!secured())
        assertNull(shadowOf(activity).nextStartedActivity)

        secure.onSensitiveDataShown(launch.kitSecret)
        menu.share(launch.kitSecret, "https://playhop.com/app/1", "Game")
        launch.idle()
        assertTrue(secured())
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the intent that carries the shared URL as its text.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://playhop.com/app/1", send.getStringExtra(Intent.EXTRA_TEXT))

        // Hiding the sensitive data clears the flag again.
        secure.onSensitiveDataHidden(launch.kitSecret)
        launch.idle()
        assertTrue(!secured())
    }
}
