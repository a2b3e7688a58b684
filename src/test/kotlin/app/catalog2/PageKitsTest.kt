package app.catalog2

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Looper
import android.view.WindowManager
import app.goals.GoalReportBridge
import app.kits.AppMetricaKit
import app.kits.DeviceKit
import app.kits.MenuKit
import app.kits.ScreenKit
import app.kits.SecureKit
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.Revenue
import mainmodules.adsActivityDefinitions
import mainmodules.billingActivityDefinitions
import mainmodules.navigationActivityDefinitions
import mainmodules.signInActivityDefinitions
import mainmodules.webActivityDefinitions
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.yandex.games.features.reporting.revenue.CurrentGame
import ru.yandex.games.features.reporting.revenue.RevenueBridge
import ru.yandex.games.libs.core.app.KoinActivity
import tracking.FirebaseAnalyticsProvider

@RunWith(RobolectricTestRunner::class)
class PageKitsTest {
    class PagesActivity : KoinActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var activity: PagesActivity
    private lateinit var registry: KitRegistry
    private lateinit var secret: String
    private val wrong = "not the page"

    @Before
    fun openThePages() {
        loadKoinModules(module {
            scope<PagesActivity> {
                webActivityDefinitions(); navigationActivityDefinitions(); signInActivityDefinitions(); billingActivityDefinitions(); adsActivityDefinitions()
            }
        })
        activity = Robolectric.buildActivity(PagesActivity::class.java).setup().get()
        registry = activity.scope.get()
        secret = String(registry.scriptSource.bytes)
        AppMetrica.clearReports()
        FirebaseAnalyticsProvider.getInstance().clearEvents()
        ShadowLog.clear()
    }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun events() = AppMetrica.getReports().filter { it.kind == "event" }

    @Test
    fun revenueFromThePageReachesAppMetricaFirebaseAndAdjust() {
        GlobalContext.get().get<CurrentGame>().networkName = "100"
        val bridge = RevenueBridge(registry.revenueBundle, registry.scriptSource)

        assertThrows(Exception::class.java) { bridge.reportRevenue(wrong, "1.99", "USD", "v3ilds") }
        assertTrue(events().isEmpty())
        bridge.reportRevenue(secret, "1.99", "USD", "v3ilds")

        val revenue = AppMetrica.getReports().single { it.kind == "revenue" }.value as Revenue
        assertEquals(1_990_000L, revenue.priceMicros)
        assertEquals("USD", revenue.currency.currencyCode)
        assertEquals(mapOf("amount" to "1.99", "currency" to "USD", "appId" to "100"), events().single().value)
        val purchase = FirebaseAnalyticsProvider.getInstance().events.single()
        assertEquals("purchase", purchase.name)
        assertEquals(1.99, purchase.params.getDouble("value"), 0.0)
        assertEquals("https://playhop.com/", purchase.params.getString("affiliation"))
        assertTrue(ShadowLog.getLogsForTag("Adjust").any { it.msg.contains("trackEvent") })

        // Revenue that isn't a number is not reported.
        AppMetrica.clearReports()
        bridge.reportRevenue(secret, "free", "USD", null)
        assertTrue(AppMetrica.getReports().isEmpty())
    }

    @Test
    fun goalsFromThePageAreReportedUnderTheirOwnNameOnlyWhenAsked() {
        val bridge = GoalReportBridge(registry.billingClient, registry.scriptSource)

        assertThrows(Exception::class.java) { bridge.reportGoalReached(wrong, "level_5", "{}") }
        bridge.reportGoalReached(secret, "level_5", "{}")
        bridge.reportGoalReached(secret, "level_6", "{\"reportRawName\":true}")
        bridge.reportGoalReached(secret, "level_7", "not json")

        assertEquals(listOf("activity goal reached", "level_6", "activity goal reached"), events().map { it.name })
        assertEquals(mapOf("goal name" to "level_5", "data" to "{}"), events().first().value)
    }

    @Test
    fun deviceAndAnalyticsKitsAnswerOnlyThePage() {
        val device = DeviceKit(registry.deviceInfo, registry.clipboard, registry.scriptSource)
        val analytics = AppMetricaKit(registry.appMetricaReporter, registry.scriptSource)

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
    fun screenSecureAndMenuKitsActOnTheActivity() {
        val screen = ScreenKit(registry.systemBars, registry.scriptSource)
        val secure = SecureKit(registry.activity, registry.scriptSource)
        val menu = MenuKit(registry.menuState, registry.menuSettings, registry.scriptSource)

        assertThrows(Exception::class.java) { screen.requestFullScreen(wrong) }
        assertThrows(Exception::class.java) { secure.onSensitiveDataShown(wrong) }
        assertThrows(Exception::class.java) { menu.share(wrong, "https://playhop.com/app/1", "Game") }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFullScreen(secret))
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        assertNull(shadowOf(activity).nextStartedActivity)

        screen.requestFullScreen(secret)
        screen.changeScreenOrientation(secret, "landscape-primary")
        secure.onSensitiveDataShown(secret)
        menu.share(secret, "https://playhop.com/app/1", "Game")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFullScreen(secret))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://playhop.com/app/1", send.getStringExtra(Intent.EXTRA_TEXT))

        screen.exitFullScreen(secret)
        secure.onSensitiveDataHidden(secret)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFullScreen(secret))
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
