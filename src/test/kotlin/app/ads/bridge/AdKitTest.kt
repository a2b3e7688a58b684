/*
 * Robolectric tests that open the catalog, take the JavascriptAdBridge registered on its WebView
 * under ADVERT_KIT and call it as the page would, passing the session's kit secret. Each test
 * drives the recorded MaxFullscreenAd objects through load, display, revenue, reward and hide. It
 * then reads the WebView's last evaluated JavaScript to see which resolve or reject reached the
 * page, checking the navigation state and Firebase events along the way.
 */
package app.ads.bridge

import android.webkit.WebView
import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.navigation.LaunchController
import com.applovin.mediation.ads.MaxFullscreenAd
import com.applovin.mediation.ads.MaxRewardedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppLaunch
import tracking.FirebaseAnalyticsProvider

/** The page's full-screen ads: from the catalog page's ad kit, through the AppLovin MAX stand-in, to the page's callback. */
@RunWith(RobolectricTestRunner::class)
class AdKitTest {
    @get:Rule
    val launch = AppLaunch()
    private lateinit var webView: WebView
    private lateinit var kit: JavascriptAdBridge
    private lateinit var secret: String
    private val launchController get() = launch.koin.get<LaunchController>()

    @Before
    fun openTheCatalog() {
        launch.open()
        webView = launch.catalogPage
        // The bridge is read back from the WebView's registered JavaScript interfaces, as the page
        // would call it.
        kit = shadowOf(webView).getJavascriptInterface("ADVERT_KIT") as JavascriptAdBridge
        secret = launch.kitSecret
        MaxFullscreenAd.made.clear()
        // Cleared after opening so startup ads and events can't leak into lastAd or single().
        FirebaseAnalyticsProvider.getInstance().clearEvents()
    }

    /**
     * Idles first so posted evaluations have run; null means nothing was evaluated yet.
     */
    private fun page(): String? {
        launch.idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    private fun lastAd() = MaxFullscreenAd.made.last()

    @Test
    fun aRewardedAdAskedForBeforeItLoadedIsShownOnceLoadedAndRewardsThePage() {
        // A wrong secret makes the bridge throw instead of serving the call.
        assertThrows(Exception::class.java) { kit.showRewardedVideo("not the page", "R-M-1", "yandex", "{}") }

        kit.showRewardedVideo(secret, "R-M-1", "yandex", "{\"source\":\"page\"}")
        launch.idle()
        val ad = lastAd() as MaxRewardedAd
        assertEquals("R-M-1", ad.adUnitId)
        assertEquals(1, ad.loadRequests)
        // Asked before loading, the ad is loaded once and not yet shown.
        assertEquals(0, ad.showRequests)

        assertNull(page())
        ad.deliverLoaded()
        // The load itself triggers the pending show.
        assertEquals(1, ad.showRequests)
        ad.deliverDisplayed()
        // Display moves the launch controller to the rewarded-ad screen.
        assertEquals(NavigationState(NavigationScreen.AD_REWARDED), launchController.current)
        ad.deliverRevenue("Yandex", 0.02, "exact", "R-M-1-net")
        ad.deliverReward(10, "coins")
        ad.deliverHidden()
        // Resolved because the reward came before the hide.
        assertEquals("window.yandex.ads.showRewardedVideoResolve()", page())

        // The impression's revenue reached Firebase, with the page's revenue data.
        val impression = FirebaseAnalyticsProvider.getInstance().events.single()
        assertEquals("ad_impression", impression.name)
        assertEquals("Yandex", impression.params.getString("ad_source"))
        assertEquals("rewarded", impression.params.getString("ad_format"))
        assertEquals("R-M-1", impression.params.getString("ad_unit_name"))
        // The revenue of 0.02 arrives as the event's value, unchanged.
        assertEquals(0.02, impression.params.getDouble("value"), 0.0)
    }

    @Test
    fun aRewardedAdClosedEarlyOrNotLoadedRejectsThePage() {
        launch.idle()
        kit.preloadRewardedVideo(secret, "R-M-2", "yandex")
        // Preloading resolves at once, before the ad has loaded.
        assertEquals("window.yandex.ads.preloadRewardedVideoResolve()", page())
        val ad = lastAd() as MaxRewardedAd
        ad.deliverLoaded()

        kit.showRewardedVideo(secret, "R-M-2", "yandex", "{}")
        launch.idle()
        ad.deliverDisplayed()
        // Hidden with no reward delivered, so the page is rejected.
        ad.deliverHidden()
        assertEquals(
            "window.yandex.ads.showRewardedVideoReject(\"User closed ad before it's end. Therefore got no reward.\")", page()
        )

        // The next show waits for a new load, whose failure reaches the page.
        val closed = page()
        kit.showRewardedVideo(secret, "R-M-2", "yandex", "{}")
        // Nothing new is evaluated: the show waits for a new load instead of replying.
        assertEquals(closed, page())
        ad.deliverLoadFailed(204, "No fill")
        // The load error's message reaches the page verbatim.
        assertEquals("window.yandex.ads.showRewardedVideoReject(\"No fill\")", page())
    }

    @Test
    fun anInterstitialIsShownOnceLoadedAndItsCloseOrFailureReachesThePage() {
        launch.idle()
        kit.preloadFullscreenAdv(secret, "R-M-3", "yandex")
        assertEquals("window.yandex.ads.preloadFullscreenAdvResolve()", page())
        val ad = lastAd()

        // Not loaded yet: an interstitial isn't waited for.
        kit.showFullscreenAdv(secret, "R-M-3", "yandex", "{}")
        assertEquals(
            "window.yandex.ads.showFullscreenAdvReject(\"No ad is ready to be shown. Make sure to call preload before calling show\")",
            page()
        )
        ad.deliverLoaded()
        kit.showFullscreenAdv(secret, "R-M-3", "yandex", "{}")
        launch.idle()
        // Loaded first, the interstitial is shown on this call.
        assertEquals(1, ad.showRequests)
        ad.deliverDisplayed()
        assertEquals(NavigationState(NavigationScreen.AD_INTERSTITIAL), launchController.current)
        ad.deliverHidden()
        assertEquals("window.yandex.ads.showFullscreenAdvResolve()", page())

        // The next show loads a new ad; one that fails to display rejects.
        kit.showFullscreenAdv(secret, "R-M-3", "yandex", "{}")
        launch.idle()
        val next = lastAd()
        // The used ad is replaced: this show made a new ad and requested one load.
        assertEquals(1, next.loadRequests)
        next.deliverLoaded()
        kit.showFullscreenAdv(secret, "R-M-3", "yandex", "{}")
        launch.idle()
        // A display failure after loading rejects with its message.
        next.deliverDisplayFailed(-23, "Fullscreen ad already showing")
        assertEquals("window.yandex.ads.showFullscreenAdvReject(\"Fullscreen ad already showing\")", page())
    }
}
