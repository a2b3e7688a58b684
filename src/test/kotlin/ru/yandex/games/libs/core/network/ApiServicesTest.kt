package ru.yandex.games.libs.core.network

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
import retrofit2.Retrofit
import ru.yandex.games.features.billing.network.Amount
import ru.yandex.games.features.billing.network.Balance
import ru.yandex.games.features.billing.network.BillingApiService
import ru.yandex.games.features.billing.network.Good
import ru.yandex.games.features.billing.network.ProcessBody
import ru.yandex.games.features.passport.network.PlayhopApiService
import testing.coreKoin
import testing.useBackend

/** Each backend service, made by the app's Retrofit, against a local server. */
@RunWith(RobolectricTestRunner::class)
class ApiServicesTest {
    private val server = MockWebServer()
    private lateinit var koin: KoinApplication

    @Before
    fun start() {
        server.start()
        koin = coreKoin()
        koin.useBackend(server)
    }

    @After
    fun stop() {
        server.shutdown()
        koin.close()
    }

    private fun reply(json: String) = server.enqueue(MockResponse().setBody(json))

    private fun path() = server.takeRequest().path!!.removePrefix("/games/api/mobile/")

    @Test
    fun appSets() = runBlocking {
        reply("""{"items":[{"appId":7,"title":"T","media":{"icon":{"prefixUrl":"i/","mainColor":"#1"}},"stats":{"usersCount":3,"rating":4.5}}]}""")
        val game = koin.koin.get<AppSetsApiService>().getAppSet("top", "en").items.single()
        assertEquals("catalogue/v1/app_set?name=top&lang=en&platform=android_other", path())
        assertEquals(7L, game.appId)
        assertEquals(Stats(3, 4.5), game.stats)
    }

    @Test
    fun experiments() = runBlocking {
        reply("""{"features":{"rate_us":{"enabled":"true"}}}""")
        assertEquals(mapOf("rate_us" to mapOf("enabled" to "true")),
            koin.koin.get<ExperimentsApiService>().getExperiments().features)
        assertEquals("catalogue/v1/user/experiments", path())
    }

    @Test
    fun recentGames() = runBlocking {
        reply("""{"items":[{"appId":5,"title":"G","media":{"icon":{"prefixUrl":"p/","mainColor":"#2"}}}]}""")
        val item = koin.koin.get<PlayingHistoryApiService>().getHistory(4, "en").items.single()
        assertEquals("catalogue/v1/recent_games?games_count=4&lang=en", path())
        assertEquals("p/", item.media.icon.prefixUrl)
    }

    @Test
    fun passportUrlIsOpenedAsGiven() = runBlocking {
        reply("")
        koin.koin.get<PassportApiService>().openAuthUrl(server.url("/auth?retpath=x").toString())
        assertEquals("/auth?retpath=x", server.takeRequest().path)
    }

    @Test
    fun billing() = runBlocking {
        val billing = koin.koin.get<Retrofit>().create(BillingApiService::class.java)
        reply("""{"value":10,"pure_bonus":3}""")
        assertEquals(Balance(10, 3), billing.getBalance())
        assertEquals("catalogue/v1/currency/balance", path())

        reply("""[{"id":"p1","amount":{"real":5,"bounty":1}}]""")
        assertEquals(listOf(Good("p1", Amount(5, 1))), billing.getProducts())
        assertEquals("catalogue/v1/purchases/currency/products?store_type=google", path())

        reply("""{"status":"ok","newBalance":15}""")
        val response = billing.processPurchase(ProcessBody("p1", "tok", "0.99", "USD"))
        assertEquals(15, response.body()!!.newBalance)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("""{"productId":"p1","purchaseToken":"tok","paidAmount":"0.99","currency":"USD"}""",
            request.body.readUtf8())
    }

    @Test
    fun oauthTokensAreExchangedInHeaders() = runBlocking {
        reply("")
        koin.koin.get<Retrofit>().create(PlayhopApiService::class.java).setLoginCookies("a", "r")
        val request = server.takeRequest()
        assertEquals("/games/api/mobile/oauth/encrypt-tokens", request.path)
        assertEquals("a", request.getHeader("X-Xsolla-Access-Token"))
        assertEquals("r", request.getHeader("X-Xsolla-Refresh-Token"))
    }
}
