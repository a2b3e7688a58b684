/*
 * Launches the whole app as a first start against a MockWebServer backend and follows it to the
 * catalog. It checks that the user's experiments and the remote config reach the features and the
 * ad block ids' reader. One test serves good answers; the other seeds the DAOs with stored values
 * and fails every request. Both tests also check that no thread ended on an uncaught exception.
 */
package features

import ads.config.BlockIdResolver
import android.view.View
import app.config.OfflineFeature
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.yandex.games.R
import ru.yandex.games.libs.core.data.ConfigDao
import ru.yandex.games.libs.core.data.ConfigValue
import ru.yandex.games.libs.core.data.ExperimentsDao
import ru.yandex.games.libs.core.data.FeatureParam
import ru.yandex.games.libs.core.data.ParamUpdateServer
import testing.AppLaunch
import java.util.concurrent.CopyOnWriteArrayList
import ru.yandex.games.libs.core.data.Feature as FeatureRow

/** The start fetches the user's experiments and the app's remote config; a failing backend leaves the stored ones. */
@RunWith(RobolectricTestRunner::class)
class ExperimentsAndConfigAtStartTest {
    @get:Rule
    val launch = AppLaunch()
    private val server = MockWebServer()
    /**
     * Holds the paths of every request the server got; the list is thread-safe because
     * MockWebServer dispatches on its own threads.
     */
    private val asked = CopyOnWriteArrayList<String>()
    // Android ends the app on an exception no one catches; here it is recorded.
    private val crashes = CopyOnWriteArrayList<Throwable>()
    /**
     * The handler in place before this test, put back when it ends so that later tests get it.
     */
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        // Installed as the instance is built, so it is in place before any test body starts the
        // app.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    }

    @After
    fun stop() {
        server.shutdown()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /**
     * Records each request's path, answers it with answer and then points the app at the server.
     */
    private fun backend(answer: (String) -> MockResponse) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request.path!!.also { asked += it })
        }
        launch.useBackend(server)
    }

    /**
     * Polls up to 400 times, 25 ms apart, idling the launch in between so main-thread work keeps
     * going; after about 10 s without success the test fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(400) { if (done()) return; Thread.sleep(25); launch.idle() }
        fail("still waiting")
    }

    private val offlineIsOn get() = launch.koin.get<OfflineFeature>().isEnabled
    // The config as the ad block ids' reader has it.
    private val config get() = launch.koin.get<BlockIdResolver>().config

    /** A first start: the experiments come while the welcome screen shows; its Start opens the catalog. */
    private fun startToTheCatalog(): Boolean {
        val activity = launch.open(firstLaunch = true)
        // Both conditions must hold: the request alone does not mean the offline value was
        // applied, and with a failing backend the value comes from the store.
        waitUntil { offlineIsOn && asked.any { it.endsWith("/user/experiments") } }
        activity.findViewById<View>(R.id.welcome_start_work)!!.performClick()
        launch.idle()
        assertEquals(R.id.catalogFragment, launch.destination)
        // A missing view gives null, which counts as not shown.
        return activity.findViewById<View>(R.id.online_rb)?.isShown == true
    }

    @Test
    fun theBackendsExperimentsAndConfigReachTheAppAtItsStart() {
        // Only the two exact paths get bodies: experiments that turn on offline with its debug
        // view, and a config whose advert section carries one block id. Anything else gets 404.
        backend { path ->
            when {
                path.endsWith("/catalogue/v1/user/experiments") ->
                    MockResponse().setBody("""{"features":{"offline":{"enabled":"true","debug_view":"true"}}}""")
                path.endsWith("/catalogue/v1/config?config_name=android_playhop") ->
                    MockResponse().setBody("""{"advert":{"rewardedComBlockId":"R-1"},"flags":{}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        assertTrue("the offline panel over the catalog", startToTheCatalog())
        waitUntil { config.loaded }
        assertEquals("R-1", config.configMap["rewardedComBlockId"])
        // An empty list means no thread died on an exception during the whole start.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun withTheBackendFailingTheAppStartsOnStoredValues() {
        runBlocking {
            // Stored values for the failing start: a config block id, and an offline feature whose
            // enabled Boolean param has the server value "true".
            launch.koin.get<ConfigDao>().insertAll(ConfigValue(key = "rewardedComBlockId", value = "R-0"))
            val dao = launch.koin.get<ExperimentsDao>()
            // Each insert returns the new row's id, which links the param to its feature and the
            // server value to its param.
            val offline = dao.insertFeature(FeatureRow(name = "offline"))
            val enabled = dao.insertFeatureParam(FeatureParam(featureId = offline, name = "enabled", type = "Boolean"))
            dao.updateParamsServer(listOf(ParamUpdateServer(enabled, "true")))
        }
        // Every path fails with 500, experiments and config alike.
        backend { MockResponse().setResponseCode(500) }
        assertTrue("the offline panel over the catalog", startToTheCatalog())
        waitUntil { config.loaded }
        // The config was still requested, so R-0 comes from the store after a failed request, not
        // from a start that never asked.
        assertTrue(asked.any { it.endsWith("config_name=android_playhop") })
        assertEquals("R-0", config.configMap["rewardedComBlockId"])
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
