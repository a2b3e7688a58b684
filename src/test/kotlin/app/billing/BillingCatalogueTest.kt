/*
 * Runs the billing view model and connection through the app's start, against the backend and
 * store that BillingStore provides. Each test opens the app, asks the model to load and waits on
 * its LiveData until loading ends. It then checks the priced pack list, the balance, the
 * connection state after a setup failure, or the requests and revenue that the start produces. A
 * test can change the store's goods answer and products before the model loads again.
 */
package app.billing

import androidx.lifecycle.LiveData
import app.billing2.BillingConnection
import app.billing2.BillingRepository
import app.billing2.BillingUnavailable
import app.billing2.BillingViewModel
import app.billing2.Disconnected
import app.billing2.Failed
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.appmetrica.analytics.AppMetrica
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppLaunch
import ui.billing.purchase.BillingCatalogItem
import ui.billing.purchase.BillingState
import ui.billing.purchase.InitialBillingState
import ui.billing.purchase.LoadingBillingState
import ui.billing.purchase.ReadyState

/** The packs priced against the reference pack, the balance, and billing's part of the app's start. */
@RunWith(RobolectricTestRunner::class)
class BillingCatalogueTest {
    @get:Rule
    val launch = AppLaunch()
    private val store = BillingStore()

    @Before
    fun startTheBackend() = store.start(launch)

    @After
    fun stop() = store.stop()

    /**
     * This is read each time, so it follows whichever activity launch opened last. The cast works
     * only if the repository bound in the scope is the view model.
     */
    private val model get() = launch.activity.scope.get<BillingRepository>() as BillingViewModel

    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        // The LiveData needs an active observer before it delivers values. The empty observer
        // stays attached for the rest of the test.
        observeForever {}
        waitUntil { done(value) }
        return value
    }

    private fun sheetState(): BillingState? {
        model.asyncSyncLoad()
        // Waits until the state leaves loading, so the result is either the loaded state or
        // whatever state the model falls back to.
        return model.stateLiveData.await { it !is LoadingBillingState }
    }

    @Test
    fun packsArePricedAgainstTheReferencePackAndTheBalanceComesFromTheBackend() {
        launch.open()
        // The packs are 80+20 and 400+100 yans, built from the goods' real and bounty amounts.
        // They come out smallest first even though the goods answer lists the 500 pack first.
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
        // The backend's balance answer is 40, and the wait ends only when that value arrives.
        assertEquals(40L, model.balanceLiveData.await { it == 40L })
    }

    @Test
    fun withoutGoodsOrTheStoresProductsThereIsNothingToOffer() {
        store.goodsAnswer = MockResponse().setResponseCode(500)
        launch.open()
        // When the goods request fails, the sheet stays in its initial state instead of becoming
        // ready with no packs.
        assertTrue(sheetState() is InitialBillingState)

        // A good the store doesn't sell is left out; without the reference pack no pack has a price.
        store.goodsAnswer = MockResponse().setBody("""[{"id":"yan_pack_100","amount":{"real":80,"bounty":20}},{"id":"gone","amount":{"real":1,"bounty":0}}]""")
        // This replaces the products set at start, so the reference pack is gone.
        BillingClient.setProducts(listOf(product("yan_pack_100", "100 yans", "$8.00", 8_000_000)))
        model.asyncEmitStartLoading()
        assertTrue((sheetState() as ReadyState).items.isEmpty())
    }

    @Test
    fun theStartGivesUpWhereBillingIsUnavailableAndRetriesOtherFailures() {
        BillingClient.setSetupResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        // The connection is already BillingUnavailable by the time the app has opened.
        assertEquals(BillingUnavailable, launch.open().scope.get<BillingConnection>().state.value)

        // Other failures are tried again, a second more apart each time, before it gives up (in six seconds).
        BillingClient.setSetupResponseCode(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
        val connection = launch.open().scope.get<BillingConnection>()
        assertEquals(Failed(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE), connection.state.value)
        launch.idle(6)
        assertEquals(Disconnected, connection.state.value)
    }

    @Test
    fun theStartWarmsTheCatalogueUpAndRestoresPurchasesNotYetProcessed() {
        // Opening the latch first lets purchase processing answer at once, so the restore below
        // can finish.
        store.processing.countDown()
        launch.open()
        // The start's first recorded request is the goods fetch. The balance request is never
        // recorded.
        waitUntil { store.requests().isNotEmpty() }
        assertEquals(listOf("/catalogue/v1/purchases/currency/products?store_type=google"), store.requests().map { it.path })

        // A purchase not yet processed is processed at the next start.
        BillingClient.setOwnedPurchases(listOf(Purchase("yan_pack_500", "token-2", Purchase.PurchaseState.PURCHASED, "order-2", 2L)))
        launch.open()
        // Processing the owned purchase reports its revenue, and the wait ends when that report
        // appears.
        waitUntil { AppMetrica.getReports().any { it.name == "in app revenue" } }
        assertEquals("yan_pack_500", (AppMetrica.getReports().single { it.name == "in app revenue" }.value as Map<*, *>)["productId"])
    }
}
