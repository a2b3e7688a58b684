/*
 * Gives the billing tests a backend and a store. The backend is a MockWebServer whose dispatcher
 * answers the goods, balance and processing paths under the app's API prefix, and the store is the
 * set of products placed on BillingClient. start must run before the app opens so that the app
 * uses this server. stop releases any held processing request, shuts the server down and resets
 * the store. waitUntil lets tests poll the main looper while the server answers on its own
 * threads.
 */
package app.billing

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import testing.AppLaunch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The backend on a MockWebServer (the goods, a balance of 40 and purchase processing, which waits
 * for [processing] to open), and the store's products: a reference pack of 10 for $1.00, 100 for
 * $8.00 and 500 for $35.00.
 */
class BillingStore {
    private val api = "/games/api/mobile"
    val server = MockWebServer()
    var processAnswer = MockResponse().setBody(
        """{"status":"success","productId":"yan_pack_100","newBalance":140,"recoveryCode":"R-42"}"""
    )
    var goodsAnswer = MockResponse().setBody(
        """[{"id":"yan_pack_500","amount":{"real":400,"bounty":100}},{"id":"yan_pack_100","amount":{"real":80,"bounty":20}}]"""
    )
    /**
     * While closed, the latch holds each processing request for up to ten seconds or until a test
     * counts it down.
     */
    val processing = CountDownLatch(1)

    /** Starts the backend for the app that [launch] opens, and puts the products on sale. */
    fun start(launch: AppLaunch) {
        server.dispatcher = object : Dispatcher() {
            // Paths are matched after the API prefix is removed, with the query included, and
            // anything else gets a 404. A processing request is recorded before the hold, so a
            // test can see it while its answer waits.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path!!.removePrefix(api)) {
                "/catalogue/v1/purchases/currency/products?store_type=google" -> goodsAnswer.also { record(request) }
                "/catalogue/v1/currency/balance" -> MockResponse().setBody("""{"value":40,"pure_bonus":0}""")
                "/purchases/android/v1/process" -> processAnswer.also { record(request); processing.await(10, TimeUnit.SECONDS) }
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        launch.useBackend(server)
        BillingClient.reset()
        BillingClient.setProducts(
            listOf(
                product("yan_pack_reference_price", "Reference pack of 10 yans", "$1.00", 1_000_000),
                product("yan_pack_100", "100 yans", "$8.00", 8_000_000),
                product("yan_pack_500", "500 yans", "$35.00", 35_000_000),
            )
        )
    }

    /**
     * The server's threads write to this list and the test thread reads it, which is why it is a
     * copy-on-write list.
     */
    private val requests = CopyOnWriteArrayList<Request>()

    private fun record(request: RecordedRequest) {
        requests += Request(request.path!!.removePrefix(api), request.body.readUtf8())
    }

    /** Billing's requests so far (the goods and the purchases; the start asks the backend other things too), their paths under the app's API path. */
    fun requests(): List<Request> = requests

    class Request(val path: String, val body: String)

    fun stop() {
        /**
         * Opening the latch first means a processing request still being held is answered before
         * the server shuts down.
         */
        processing.countDown()
        server.shutdown()
        BillingClient.reset()
    }

}

/** A product on sale in the store, priced in US dollars. */
fun product(id: String, description: String, price: String, micros: Long) =
    ProductDetails(id, id, description, ProductDetails.OneTimePurchaseOfferDetails(price, micros, "USD"))

/** Runs the main looper until [done] holds (the backend answers on its own threads). */
fun waitUntil(done: () -> Boolean) {
    // Runs at most 500 rounds of idling the looper and sleeping 10 ms, which is a little over five
    // seconds before it fails.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        // The condition is checked after each idle, so waitUntil { true } just idles the looper
        // once.
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
