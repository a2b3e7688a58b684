/*
 * Tests the remote config loader against a MockWebServer wired in through AppLaunch, counting
 * config fetches and checking the merged map and the block id fallback.
 */
package ads.config

import kotlinx.coroutines.runBlocking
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
import testing.AppLaunch
import java.util.concurrent.atomic.AtomicInteger

/** The app's remote config as the ad block ids read it (ExperimentsAndConfigAtStartTest has its start). */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigLoaderTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * Started at construction so its URL exists before useBackend; shut down after each test.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    @Test
    fun theConfigIsFetchedOnceFlagsWinAndTheRegionalIdWaitsForItsFeature() = runBlocking {
        val asked = AtomicInteger()
        server.dispatcher = object : Dispatcher() {
            // Only config paths are counted and answered; anything else gets a 404.
            override fun dispatch(request: RecordedRequest) = if ("/config?" in request.path!!) {
                asked.incrementAndGet()
                MockResponse().setBody("""{"advert":{"rewardedComBlockId":"R-1","x":"a"},"flags":{"x":true}}""")
            } else MockResponse().setResponseCode(404)
        }
        launch.useBackend(server)
        // Made by its first reader, the loader fetches the config.
        val resolver = launch.koin.get<BlockIdResolver>()
        // Polls up to 400 × 25 ms, about 10 s; a timeout doesn't fail here, the asserts below do.
        repeat(400) { if (!resolver.config.loaded) Thread.sleep(25) }
        // A second refresh must not fetch again, so asked stays 1.
        resolver.config.refreshConfig("android_playhop")

        assertEquals(1, asked.get())
        // Flag values join as strings and override the advert's "x".
        assertEquals(mapOf("rewardedComBlockId" to "R-1", "x" to "true"), resolver.config.configMap)
        // The flag that would let the regional id through is a hidden feature, so the fallback wins.
        assertEquals("fallback", resolver.getRewardedBlockId("fallback"))
    }
}
