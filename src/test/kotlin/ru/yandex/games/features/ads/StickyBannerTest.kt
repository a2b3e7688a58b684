/*
 * Tests how StickyViewModel decides the sticky banner for a screen. The screen's feature flag and
 * its per-orientation keys in shared preferences decide whether a banner shows. If one shows, they
 * also set its block id, position and height, and the model publishes a Visible; otherwise it
 * publishes DefaultAdsProvider.INSTANCE. The tests set preferences first, then call
 * onScreenConfigSet per orientation, then idle the main looper before reading the state. The last
 * two tests cover choosing block ids by country and the view that SimpleBanner hosts.
 */
package ru.yandex.games.features.ads

import ads.sticky.BannerPosition
import ads.sticky.DefaultAdsProvider
import ads.sticky.FragmentScreenModel
import ads.sticky.ScreenHelper
import ads.sticky.ScreenParams
import ads.sticky.StickyBannerFactory
import ads.sticky.Visible
import android.content.SharedPreferences
import android.os.Looper
import android.util.Size
import android.view.View
import ads.config.BlockIdResolver
import io.appmetrica.analytics.AppMetrica
import mediation.BannersMediator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.utils.CountryDetector

/** The sticky banner: its show/hide rules per orientation, from the screen's feature and the block-id tables. */
@RunWith(RobolectricTestRunner::class)
class StickyBannerTest {
    private val koin get() = GlobalContext.get()
    /**
     * The SharedPreferences that Koin provides, so edits made here change what models built
     * afterwards decide.
     */
    private val panel get() = koin.get<SharedPreferences>()

    @Before
    fun clear() = AppMetrica.clearReports()

    // As the screens ask for it; the screen observes its banner state.
    private fun model(screen: String, orientation: ScreenParams = ScreenParams.PORTRAIT) = koin.get<StickyViewModel> {
        // Each model gets the screen model named after its screen, a banner factory and a starting
        // orientation, which defaults to portrait.
        parametersOf(koin.get<FragmentScreenModel>(named(screen)), koin.get<StickyBannerFactory>(), orientation)
    }.also { it.stickyBannerViewState.observeForever {} }

    private fun StickyViewModel.shown(orientation: ScreenParams): Any? {
        // Idling runs work posted to the main looper, so a state update posted there lands before
        // value is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Checks that the published state and stickyBannerIsShowing agree for this orientation:
        // the state is a Visible exactly when that call returns true.
        return stickyBannerViewState.value.also { assertEquals(it is Visible, stickyBannerIsShowing(orientation)) }
    }

    @Test
    fun theScreensFeatureDecidesPerOrientationFromItsTables() {
        // Off by default: the screen shows no banner.
        val off = model("CATALOG_SCREEN_SPECIFICATIONS")
        off.onScreenConfigSet(ScreenParams.PORTRAIT, Size(1080, 1920))
        // Feature off: the state stays the default provider instance.
        assertSame(DefaultAdsProvider.INSTANCE, off.shown(ScreenParams.PORTRAIT))

        // Keys are the feature name, a dot, and a per-orientation field. Only the landscape block
        // and size are set here, so portrait falls back to its defaults.
        panel.edit().putBoolean("catalog_scr_sticky_by_config_feature", true)
            .putString("catalog_scr_sticky_by_config_feature.landscape_block", "R-M-L")
            .putInt("catalog_scr_sticky_by_config_feature.landscape_size", 90).commit()
        val catalog = model("CATALOG_SCREEN_SPECIFICATIONS")
        // The third argument passes unchanged into the Visible's last field. A call without it, as
        // in landscape below, gives "".
        catalog.onScreenConfigSet(ScreenParams.PORTRAIT, Size(1080, 1920), "{\"r\":1}")
        // Portrait: no block set ("-"), so the catalog's default; at the bottom, 100 high on a tall screen.
        assertEquals(Visible("YOUR_STICKY_BLOCK_ID_1", ScreenHelper.YANDEX, ScreenParams.PORTRAIT, BannerPosition.BOTTOM, 100, "{\"r\":1}"),
            catalog.shown(ScreenParams.PORTRAIT))
        // Showing the banner adds a report, and the newest one names the screen's fragment.
        assertEquals("NativeStickyByConfig CatalogFragment showStickyBanner", AppMetrica.getReports().last().name)

        // Landscape: the set block and size, at the right (the default position).
        catalog.onScreenConfigSet(ScreenParams.LANDSCAPE, Size(1920, 1080))
        assertEquals(Visible("R-M-L", ScreenHelper.YANDEX, ScreenParams.LANDSCAPE, BannerPosition.RIGHT, 90, ""),
            catalog.shown(ScreenParams.LANDSCAPE))

        // The game screen: its own default block; a top banner on a short screen is 50 high.
        panel.edit().putBoolean("game_scr_sticky_by_config_feature", true)
            .putString("game_scr_sticky_by_config_feature.portrait_position", "top").commit()
        val game = model("GAME_SCREEN_SPECIFICATIONS")
        // The catalog's 1080x1920 screen got a banner 100 high; this 720x1280 screen gets 50.
        game.onScreenConfigSet(ScreenParams.PORTRAIT, Size(720, 1280))
        assertEquals(Visible("YOUR_STICKY_BLOCK_ID_2", ScreenHelper.YANDEX, ScreenParams.PORTRAIT, BannerPosition.TOP, 50, ""),
            game.shown(ScreenParams.PORTRAIT))

        // An orientation switched off hides that orientation only.
        panel.edit().putBoolean("game_scr_sticky_by_config_feature.landscape_sticky", false).commit()
        game.onScreenConfigSet(ScreenParams.LANDSCAPE, Size(1280, 720))
        // Only the landscape state goes back to the default provider.
        assertSame(DefaultAdsProvider.INSTANCE, game.shown(ScreenParams.LANDSCAPE))
        // The portrait result is kept per orientation, so it stays true after landscape is
        // switched off.
        assertTrue(game.stickyBannerIsShowing(ScreenParams.PORTRAIT)!!)
    }

    @Test
    fun aFailedBannerHidesBothOrientationsAndAReleasedModelShowsNoMore() {
        panel.edit().putBoolean("catalog_scr_sticky_by_config_feature", true).commit()
        val catalog = model("CATALOG_SCREEN_SPECIFICATIONS")
        // Landscape is set first, then portrait, so both orientations have a shown state before
        // the failure.
        catalog.onScreenConfigSet(ScreenParams.LANDSCAPE, Size(1920, 1080))
        catalog.onScreenConfigSet(ScreenParams.PORTRAIT, Size(1080, 1920))
        assertTrue(catalog.shown(ScreenParams.PORTRAIT) is Visible)
        assertTrue(catalog.stickyBannerIsShowing(ScreenParams.LANDSCAPE)!!)

        // One failed show clears the banner for both orientations, not only the current one.
        catalog.onShowStickyBannerResult(responses.BannerFailure(responses.BannerError(3, "no fill")))
        assertSame(DefaultAdsProvider.INSTANCE, catalog.shown(ScreenParams.PORTRAIT))
        assertFalse(catalog.stickyBannerIsShowing(ScreenParams.LANDSCAPE)!!)
        // The failure's code and description reach the last report's value as strings, so code 3
        // becomes "3".
        assertEquals(mapOf("error" to "3", "description" to "no fill"), AppMetrica.getReports().last().value)

        // Released (the screen is gone): a later configuration reports but shows nothing.
        catalog.onCleared()
        catalog.onScreenConfigSet(ScreenParams.PORTRAIT, Size(1080, 1920))
        // Even with the feature on and a portrait size given, the cleared model stays at the
        // default provider.
        assertSame(DefaultAdsProvider.INSTANCE, catalog.shown(ScreenParams.PORTRAIT))
    }

    @Test
    fun remoteBlockIdsAreChosenByRegionAndGatedOff() {
        val resolver = koin.get<BlockIdResolver>()
        // Writes the cached country with a fresh timestamp, so the detector uses it instead of
        // detecting again.
        fun userCountry(code: String) = panel.edit().putString(CountryDetector.KEY_USER_COUNTRY, code)
            .putLong(CountryDetector.KEY_USER_COUNTRY_LAST_UPDATE, System.currentTimeMillis()).commit()
        userCountry("RU")
        // byRegion takes the general id first and the regional one second. "RU" gets the second
        // id, and any other country gets the first.
        assertEquals("ru-id", resolver.byRegion("com-id", "ru-id"))
        userCountry("TR")
        assertEquals("com-id", resolver.byRegion("com-id", "ru-id"))
        // The remote config's ids apply only once "ad_blocks_from_remote_config" is on; this build keeps it off.
        resolver.config.configMap = mapOf("rewardedComBlockId" to "R-remote")
        assertEquals("R-page", resolver.getRewardedBlockId("R-page"))
    }

    @Test
    fun theBannerShowsTheViewItIsGiven() {
        val context = RuntimeEnvironment.getApplication()
        val banner = SimpleBanner(context, null)
        val view = View(context)
        // An anonymous mediator that supplies only a view.
        banner.setBannersMediator(object : BannersMediator {
            override val bannerView = view
        })
        val container = banner.findViewById<android.widget.FrameLayout>(ru.yandex.games.R.id.banner_container)!!
        // The mediator's view becomes the container's only child.
        assertSame(view, container.getChildAt(0))
        assertEquals(1, container.childCount)
    }
}
