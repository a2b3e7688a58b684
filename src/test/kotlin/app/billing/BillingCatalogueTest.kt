package app.billing

import androidx.lifecycle.LiveData
import app.billing2.BillingComponent
import app.billing2.BillingConnection
import app.billing2.BillingRepository
import app.billing2.BillingUnavailable
import app.billing2.BillingViewModel
import app.billing2.Disconnected
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.util.concurrent.TimeUnit
import ui.billing.purchase.BillingCatalogItem
import ui.billing.purchase.BillingState
import ui.billing.purchase.InitialBillingState
import ui.billing.purchase.ReadyState

/** The packs priced against the reference pack, the balance, the connection and billing's start. */
@RunWith(RobolectricTestRunner::class)
class BillingCatalogueTest {
    private val store = BillingStore()
    private lateinit var activity: BillingActivity
    private lateinit var model: BillingViewModel

    @Before
    fun openTheCatalog() {
        store.start()
        BillingActivity.declareScope()
        activity = Robolectric.buildActivity(BillingActivity::class.java).setup().get()
        model = activity.scope.get<BillingRepository>() as BillingViewModel
        AppMetrica.clearReports()
    }

    @After
    fun stop() = store.stop()

    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        observeForever {}
        waitUntil { done(value) }
        return value
    }

    private fun sheetState(): BillingState? {
        model.asyncSyncLoad()
        return model.stateLiveData.await { it !is ui.billing.purchase.LoadingBillingState }
    }

    @Test
    fun packsArePricedAgainstTheReferencePackAndTheBalanceComesFromTheBackend() {
        val items = (sheetState() as ReadyState).items
        // 100 yans for $8.00 where 10 cost $1.00: $10.00 crossed, 20% off; 500 for $35.00: $50.00, 30%.
        assertEquals(
            listOf(
                BillingCatalogItem("yan_pack_100", 100, "$8.00", "$10.00", 20, 8_000_000, "USD"),
                BillingCatalogItem("yan_pack_500", 500, "$35.00", "$50.00", 30, 35_000_000, "USD"),
            ),
            items
        )
        model.asyncUpdateBalance()
        assertEquals(40L, model.balanceLiveData.await { it == 40L })
    }

    @Test
    fun withoutGoodsOrTheStoresProductsThereIsNothingToOffer() {
        store.goodsAnswer = MockResponse().setResponseCode(500)
        assertTrue(sheetState() is InitialBillingState)

        // A good the store doesn't sell is left out; without the reference pack no pack has a price.
        store.goodsAnswer = MockResponse().setBody("""[{"id":"yan_pack_100","amount":{"real":80,"bounty":20}},{"id":"gone","amount":{"real":1,"bounty":0}}]""")
        BillingClient.setProducts(listOf(product("yan_pack_100", "100 yans", "$8.00", 8_000_000)))
        model.asyncEmitStartLoading()
        assertTrue((sheetState() as ReadyState).items.isEmpty())
    }

    @Test
    fun connectionStartsFromTheFirstCallAndGivesUpWhereBillingIsUnavailable() {
        val connection = activity.scope.get<BillingConnection>()
        var connected: Boolean? = null
        connection.scope.launch { connected = connection.connect() }
        waitUntil { connected != null }
        assertEquals(true, connected)

        BillingClient.setSetupResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        connected = null
        connection.scope.launch { connected = connection.connect() }
        waitUntil { connected != null }
        assertEquals(false, connected)
        assertEquals(BillingUnavailable, connection.state.value)

        // Other failures are tried four times, a second more apart each time.
        BillingClient.setSetupResponseCode(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
        connected = null
        connection.scope.launch { connected = connection.connect() }
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertEquals(null, connected)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(false, connected)
        assertEquals(Disconnected, connection.state.value)
    }

    @Test
    fun startWarmsTheCatalogueUpAndRestoresPurchasesNotYetProcessed() {
        store.processing.countDown()
        BillingClient.setOwnedPurchases(listOf(Purchase("yan_pack_500", "token-2", Purchase.PurchaseState.PURCHASED, "order-2", 2L)))
        val billing = activity.scope.get<BillingComponent>()
        var done = false
        connectionScope().launch {
            billing.warmUp()
            billing.restorePurchases()
            done = true
        }
        waitUntil { done && AppMetrica.getReports().any { it.name == "in app revenue" } }
        assertEquals(
            listOf("/catalogue/v1/purchases/currency/products?store_type=google", "/purchases/android/v1/process"),
            store.requests().map { it.path } - "/catalogue/v1/user/experiments" // besides the start's experiments
        )
        assertEquals("yan_pack_500", (AppMetrica.getReports().single { it.name == "in app revenue" }.value as Map<*, *>)["productId"])
    }

    private fun connectionScope() = activity.scope.get<BillingConnection>().scope
}
