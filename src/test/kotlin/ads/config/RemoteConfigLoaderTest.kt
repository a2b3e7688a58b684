package ads.config

import app.analytics.AppMetricaReporter
import app.config.HiddenFeature
import app.config.LazyProvider
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.games.libs.core.data.ConfigDao
import ru.yandex.games.libs.core.data.ConfigValue
import ru.yandex.games.libs.core.utils.CountryDetector
import testing.coreKoin
import testing.useBackend

@RunWith(RobolectricTestRunner::class)
class RemoteConfigLoaderTest {
    private val server = MockWebServer()
    private lateinit var koin: KoinApplication
    private val dao get() = koin.koin.get<ConfigDao>()

    @Before
    fun start() {
        server.start()
        koin = coreKoin()
        koin.useBackend(server)
        AppMetrica.clearReports()
    }

    @After
    fun stop() {
        server.shutdown()
        koin.close()
    }

    private fun loader() = RemoteConfigLoader(dao, koin.koin.get(), AppMetricaReporter)

    @Test
    fun configIsFetchedStoredAndReadOnce() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"advert":{"rewardedComBlockId":"R-1","x":"a"},"flags":{"x":true}}"""))
        val loader = loader()
        loader.refreshConfig("android_app")
        loader.refreshConfig("android_app")

        assertEquals(1, server.requestCount)
        assertEquals("/games/api/mobile/catalogue/v1/config?config_name=android_app", server.takeRequest().path)
        assertEquals(mapOf("rewardedComBlockId" to "R-1", "x" to "true"), loader.configMap)
        assertEquals(loader.configMap, dao.getConfig().associate { it.key to it.value })
        // The flag that would let the regional id through is a hidden feature, so the fallback wins.
        val country = CountryDetector(RuntimeEnvironment.getApplication(), koin.koin.get())
        val resolver = BlockIdResolver(loader, HiddenFeature("ad_blocks_from_remote_config", LazyProvider(3)), country)
        assertEquals("fallback", resolver.getRewardedBlockId("fallback"))
    }

    @Test
    fun aFailedFetchKeepsTheStoredValuesAndIsReported() = runBlocking {
        dao.insertAll(ConfigValue(key = "k", value = "stored"))
        server.enqueue(MockResponse().setResponseCode(500))
        val loader = loader()
        loader.refreshConfig("android_app")

        assertEquals(mapOf("k" to "stored"), loader.configMap)
        assertEquals(1, AppMetrica.getReports().count { it.name == "failed to load config" })
    }
}
