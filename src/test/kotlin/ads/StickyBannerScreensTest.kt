/*
 * Robolectric tests that write the sticky-banner flags straight into preferences, open the app
 * through AppLaunch and drive each banner by hand. BannerView records every banner made, so a test
 * takes the last one, delivers its load or failure, idles the main thread and checks the
 * container. They cover size in dp, hiding by orientation, reloading after a turn, and failure
 * reporting.
 */
package ads

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import com.yandex.mobile.ads.banner.BannerView
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.yandex.games.R
import testing.AppLaunch

/** The sticky banner on the catalog and game screens, with the screen's sticky feature on. */
@RunWith(RobolectricTestRunner::class)
class StickyBannerScreensTest {
    @get:Rule
    val launch = AppLaunch()

    /**
     * Keys are <screen>_scr_sticky_by_config_feature.<key>; Int values go in as ints and the rest
     * are cast to Boolean, and commit writes them synchronously before the activity opens.
     */
    private fun feature(screen: String, vararg settings: Pair<String, Any>) = launch.preferences.edit().apply {
        putBoolean("${screen}_scr_sticky_by_config_feature", true)
        for ((key, value) in settings) {
            if (value is Int) putInt("${screen}_scr_sticky_by_config_feature.$key", value)
            else putBoolean("${screen}_scr_sticky_by_config_feature.$key", value as Boolean)
        }
    }.commit()

    @Test
    fun theCatalogShowsItsLoadedBannerAtItsSizeAndHidesItWhereTheOrientationIsOff() {
        feature("catalog", "portrait_size" to 90, "landscape_sticky" to false)
        val activity = launch.open()
        val container = activity.findViewById<View>(R.id.sticky_banner_container)!!
        val banner = BannerView.made.last()
        assertEquals("YOUR_STICKY_BLOCK_ID_1", banner.blockId)
        // Made at open but not shown until its load is delivered.
        assertFalse(banner.isShown)

        banner.deliverLoaded()
        launch.idle()
        assertTrue(banner.isShown)
        // portrait_size is in dp, e.g. 90 at density 2 gives a 180 px container.
        assertEquals((90 * activity.resources.displayMetrics.density).toInt(), container.height)

        val landscape = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        launch.controller.configurationChange(landscape)
        launch.idle()
        // landscape_sticky false hides the whole container, not just the banner.
        assertFalse(container.isShown)
    }

    @Test
    fun turnedBackTheCatalogHidesTheDroppedBannerUntilTheNewOneLoads() {
        feature("catalog", "portrait_size" to 90, "landscape_size" to 150)
        val activity = launch.open()
        val container = activity.findViewById<View>(R.id.sticky_banner_container)!!
        fun turn(orientation: Int) {
            launch.controller.configurationChange(Configuration(activity.resources.configuration).apply { this.orientation = orientation })
            launch.idle()
        }
        BannerView.made.last().deliverLoaded()
        turn(Configuration.ORIENTATION_LANDSCAPE)
        // The turn made a new banner; this loads the landscape one.
        BannerView.made.last().deliverLoaded()
        launch.idle()
        assertTrue(container.isShown)

        turn(Configuration.ORIENTATION_PORTRAIT)
        val banner = BannerView.made.last()
        // Turning back makes a new banner at the portrait size.
        assertEquals(90, banner.size)
        // The container stays hidden between the turn and the new banner's load.
        assertFalse(container.isShown)
        banner.deliverLoaded()
        launch.idle()
        assertTrue(banner.isShown)
        assertEquals((90 * activity.resources.displayMetrics.density).toInt(), container.height)
    }

    @Test
    fun theGameScreensFailedBannerIsReportedAndNotShown() {
        feature("game")
        // A shortcut intent opens the game screen directly, and that screen's banner uses the
        // second block id.
        val shortcut = Intent(Intent.ACTION_VIEW, Uri.parse("playhop://GAME_SHORTCUT.authority/app/200"))
            .putExtra("extra_shortcut_game_id", "200")
        val activity = launch.open(shortcut)
        val banner = BannerView.made.last()
        assertEquals("YOUR_STICKY_BLOCK_ID_2", banner.blockId)

        banner.deliverFailure(3, "no fill")
        launch.idle()
        assertTrue(AppMetrica.getReports().any { it.name == "NativeStickyByConfig GameFragment error occurred during showStickyBanner: no fill" })
        assertFalse(activity.findViewById<View>(R.id.sticky_banner_container)!!.isShown)
        // The failed banner is destroyed, not only hidden.
        assertTrue(banner.destroyed)
    }
}
