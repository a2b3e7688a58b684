/*
 * Drives the launched app's features through their three value sources and checks which one wins.
 * Values set in the app's preferences as debug overrides come first, then the experiments a
 * MockWebServer answers, then each feature's defaults. The tests also check every feature's
 * default enabled state and how the URL provider picks its site and API URLs from preferences.
 * Each feature is built on a DefinitionAdapter over the root Koin scope, and the ValueSource of a
 * resolved value tells which source gave it.
 */
package features

import android.content.SharedPreferences
import app.config.AbsorbedInAppUpdateFeature
import app.config.ArchivedFeature
import app.config.BillingFeature
import app.config.HiddenFeature
import app.config.LazyProvider
import app.config.OfflineFeature
import app.config.OverrideCountryFeature
import app.config.RateUsFeature
import app.config.ServerConfigFeature
import app.config.StickyByConfigFeature
import app.config.TestFeature
import app.config.WebViewCacheFeature
import app.di4.DefinitionAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mediation.LocalStorage
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.ProfileFeature
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import testing.AppLaunch

/** How the features resolve their values in the app: debug panel over the backend's experiments over the defaults. */
@RunWith(RobolectricTestRunner::class)
class FeatureResolutionTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * Started at construction, so its URL exists when a test hands the server to the launch.
     */
    private val server = MockWebServer().apply { start() }
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val scope get() = launch.koin.scopeRegistry.rootScope
    private val prefs get() = launch.preferences

    // The backend's experiments: none until a test gives them.
    private var experiments: String? = null

    init {
        // Every path gets the same answer: the experiments body when it is set, otherwise 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                experiments?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
    }

    @After
    fun stop() = server.shutdown()

    /**
     * The enabled state comes first, then the four landscape params in a fixed order, so expected
     * lists read as enabled, sticky, size, block, position.
     */
    private fun values(f: StickyByConfigFeature) = listOf(
        f.isEnabled,
        f.resolve(f.landscapeSticky).value,
        f.resolve(f.landscapeSize).value,
        f.resolve(f.landscapeBlock).value,
        f.resolve(f.landscapePosition).value,
    )

    @Test
    fun debugOverrideOutranksRemoteConfigWhichOutranksTheDefault() = runBlocking {
        // The feature built with the catalog_scr prefix reads this entry; portrait_size holds a
        // value that is not a number.
        experiments = """{"features":{"catalog_scr_sticky_by_config_feature":
            {"enabled":"true","landscape_sticky":"false","landscape_size":"50","landscape_block":"R-1",
             "landscape_position":"top","portrait_size":"many"}}}"""
        launch.useBackend(server)
        // The game_scr feature has no entry in the experiments, so it keeps its defaults
        // throughout.
        val other = StickyByConfigFeature("game_scr", DefinitionAdapter(scope, 4))
        val feature = StickyByConfigFeature("catalog_scr", DefinitionAdapter(scope, 4))
        // The backend sets nothing of this one: its defaults.
        assertEquals(listOf(false, true, -1, "-", "right"), values(other))
        assertEquals(ValueSource.DEFAULT_VALUE, other.resolve(other.landscapeSize).source)

        // A feature read makes the experiments' repository, which fetches them.
        withTimeout(10_000) {
            // The six params are the entry's six keys; waiting until all have values means the
            // fetch is stored before the feature is read, and 10 s without that fails the test.
            launch.koin.get<ExperimentsStore>().features
                .first { features -> features.any { it.params.size == 6 && it.params.all { p -> p.value != null } } }
        }
        assertEquals(listOf(true, false, 50, "R-1", "top"), values(feature))
        assertEquals(ValueSource.REMOTE_CONFIG, feature.resolve(feature.landscapeSize).source)
        // A value that does not parse falls back to the default.
        assertEquals(-1, feature.resolve(feature.portraitSize).value)

        // Debug keys are the feature's full name for enabled and name.param for each param; apply
        // updates the in-memory preferences at once, so the next read sees them.
        prefs.edit().putBoolean("catalog_scr_sticky_by_config_feature", false)
            .putBoolean("catalog_scr_sticky_by_config_feature.landscape_sticky", true)
            .putInt("catalog_scr_sticky_by_config_feature.landscape_size", 70)
            .putString("catalog_scr_sticky_by_config_feature.landscape_block", "D-1")
            .putString("catalog_scr_sticky_by_config_feature.landscape_position", "bottom").apply()
        // Every value now comes from the preferences, including enabled false over the
        // experiments' true.
        assertEquals(listOf(false, true, 70, "D-1", "bottom"), values(feature))
        assertEquals(ValueSource.DEBUG_PANEL, feature.resolve(feature.landscapeSize).source)
    }

    @Test
    fun debugPanelFeaturesReadOverridesOverDefaults() {
        val feature = TestFeature(DefinitionAdapter(scope, 15))
        assertEquals("TestFeature(someString='str', someInt=10, someBoolean=false)", feature.toString())
        // The keys use the test prefix; someBoolean gets no override and keeps its default false.
        prefs.edit().putString("test.string_param", "s").putInt("test.int_param", 5).apply()
        assertEquals("TestFeature(someString='s', someInt=5, someBoolean=false)", feature.toString())
    }

    @Test
    fun eachFeatureAnswersItsOwnDefault() {
        val adapter = DefinitionAdapter(scope, 0)
        val enabled = listOf(
            BillingFeature(adapter), RateUsFeature(adapter), OfflineFeature(adapter), OverrideCountryFeature(adapter),
            WebViewCacheFeature(adapter), AbsorbedInAppUpdateFeature(adapter), ServerConfigFeature(adapter),
            ArchivedFeature("handle_web_link", adapter), HiddenFeature("ad_blocks_from_remote_config", LazyProvider(3)),
            ProfileFeature(adapter), LocalStorage(adapter), TestFeature(adapter),
        ).map { it.isEnabled }
        // Only BillingFeature and RateUsFeature are on by default; the other ten are off.
        assertEquals(listOf(true, true) + List(10) { false }, enabled)
    }

    @Test
    fun serverConfigChoosesTheSiteAndBackendUrls() {
        val urls = launch.koin.get<BaseUrlProvider>() as PlayhopUrlProvider
        // With no overrides all three are defaults, and origin is the site URL without its
        // trailing slash.
        assertEquals(listOf("https://playhop.com/", "https://games.playhop.com", "https://playhop.com"),
            listOf(urls.getBaseUrl(), urls.baseUrl(), urls.origin()))

        // The crowdtest switch builds the site URL from the branch name, while the API URL keeps
        // its default.
        prefs.edit().putBoolean("base_url", true).putBoolean("base_url.crowdtest", true)
            .putString("base_url.crowdtest_branch", "b1").apply()
        assertEquals("https://b1.crowdtest.playhop.com/", urls.getBaseUrl())
        assertEquals("https://games.playhop.com", urls.baseUrl())

        // With crowdtest off, the explicit url and api_url are used, and origin again drops the
        // trailing slash.
        prefs.edit().putBoolean("base_url.crowdtest", false).putString("base_url.url", "https://site.test/")
            .putString("base_url.api_url", "https://api.site.test").apply()
        assertEquals(listOf("https://site.test/", "https://api.site.test", "https://site.test"),
            listOf(urls.getBaseUrl(), urls.baseUrl(), urls.origin()))
    }
}
