package app.billing

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingComponent
import app.billing2.BillingJsBridge
import app.billing2.PurchaseManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.Revenue
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.yandex.games.features.billing.R
import ru.yandex.games.libs.core.utils.ScriptSource
import webview.JsEvaluator

/**
 * A top-up from the page's billing kit: the sheet opens, loads the packs, takes a guest's e-mail, buys,
 * and the page's promise settles with the billing service's answer.
 */
@RunWith(RobolectricTestRunner::class)
class BillingKitTest {
    private val store = BillingStore()
    private lateinit var activity: BillingActivity
    private lateinit var kit: BillingJsBridge
    private lateinit var secret: String
    private val page = mutableListOf<String>()

    @Before
    fun openTheCatalog() {
        store.start()
        BillingActivity.declareScope()
        activity = Robolectric.buildActivity(BillingActivity::class.java).setup().get()
        val scripts = activity.scope.get<ScriptSource>()
        secret = String(scripts.bytes)
        kit = BillingJsBridge(scripts, activity.scope.get<PurchaseManager>(), activity.scope.get<BillingComponent>(),
            JsEvaluator { script: String, callback: () -> Unit -> page += script; callback() })
        activity.scope.get<BillingFragment>().init()
        AppMetrica.clearReports()
    }

    @After
    fun stop() = store.stop()

    private fun <T : View> view(id: Int): T = activity.sheet!!.requireView().findViewById<T>(id)!!

    /** Opens the top-up sheet from the page and waits for the packs; a guest enters an e-mail. */
    private fun openTopUpAsGuest() {
        kit.showTopUpDialog(secret)
        waitUntil { activity.sheet?.view != null && view<View>(R.id.bbsCatalogRecyclerView).visibility == View.VISIBLE }
        val buy = view<Button>(R.id.bbsBuyButton)
        assertEquals(View.VISIBLE, view<View>(R.id.bbsEmailEditText).visibility)
        view<EditText>(R.id.bbsEmailEditText).setText("me@")
        assertFalse(buy.isEnabled)
        view<EditText>(R.id.bbsEmailEditText).setText(" me@example.com ")
        assertTrue(buy.isEnabled)
        // The sheet marks its second pack at first; the guest picks the first: 100 yans for $8.00.
        assertEquals("500", view<TextView>(R.id.bbsByValue).text)
        view<RecyclerView>(R.id.bbsCatalogRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { view<TextView>(R.id.bbsByValue).text == "100" }
        assertEquals("$8.00", view<TextView>(R.id.bbsForValue).text)
    }

    @Test
    fun paidTopUpIsProcessedByTheBackendAndResolvesThePage() {
        kit.isBillingSupported(secret)
        assertEquals("isBillingSupportedResolve(true)", page.removeAt(0).removePrefix("window.yandex.billing."))

        openTopUpAsGuest()
        BillingClient.answerPurchaseFlow(
            BillingResult(BillingClient.BillingResponseCode.OK, ""),
            listOf(Purchase("yan_pack_100", "token-1", Purchase.PurchaseState.PURCHASED, "order-1", 1L))
        )
        view<Button>(R.id.bbsBuyButton).performClick()
        // Bought: the sheet waits for the backend and can't be closed.
        waitUntil { store.server.requestCount >= 3 }
        assertEquals(View.VISIBLE, view<View>(R.id.bbsWaitingLoader).visibility)
        assertEquals(View.INVISIBLE, view<View>(R.id.bbsBuyButton).visibility)
        assertFalse(activity.sheet!!.isCancelable)

        store.processing.countDown()
        waitUntil { page.isNotEmpty() }
        assertEquals(
            """window.yandex.billing.showTopUpDialogResolve({"status":"PURCHASED","amount":100})""",
            page.single()
        )
        assertEquals(null, activity.sheet)
        val processed = store.requests().single { it.path == "/purchases/android/v1/process" }
        val body = JSONObject(processed.body)
        assertEquals("yan_pack_100", body.getString("productId"))
        assertEquals("token-1", body.getString("purchaseToken"))
        assertEquals("8", body.getString("paidAmount"))
        assertEquals("USD", body.getString("currency"))
        assertEquals("me@example.com", body.getString("email"))
        assertEquals(8_000_000L, (AppMetrica.getReports().single { it.kind == "revenue" }.value as Revenue).priceMicros)

        // The success popup: the pack's yans, the new balance and the recovery code.
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals("100 added", popup.findViewById<TextView>(R.id.bspToppedUpText)!!.text)
        assertEquals("You now have 140", popup.findViewById<TextView>(R.id.bspYouNowHaveText)!!.text)
        assertEquals("R-42", popup.findViewById<TextView>(R.id.bspRecoveryCode)!!.text)
    }

    @Test
    fun cancelledPurchaseKeepsThePacksAndClosesThePromise() {
        openTopUpAsGuest()
        BillingClient.answerPurchaseFlow(BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, ""), null)
        view<Button>(R.id.bbsBuyButton).performClick()
        waitUntil { true }
        assertEquals(View.VISIBLE, view<View>(R.id.bbsCatalogRecyclerView).visibility)
        assertTrue(page.isEmpty())

        view<View>(R.id.bbsCloseButton).performClick()
        waitUntil { page.isNotEmpty() }
        assertEquals("""window.yandex.billing.showTopUpDialogResolve({"status":"CLOSED","amount":0})""", page.single())
    }

    @Test
    fun failedPurchaseShowsTheErrorAndRejectsThePromise() {
        openTopUpAsGuest()
        BillingClient.answerPurchaseFlow(BillingResult(BillingClient.BillingResponseCode.ERROR, "store error"), null)
        view<Button>(R.id.bbsBuyButton).performClick()
        waitUntil { view<View>(R.id.bbsError).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.bbsCatalogRecyclerView).visibility)

        view<View>(R.id.bbsCloseButton).performClick()
        waitUntil { page.isNotEmpty() }
        assertEquals(
            """window.yandex.billing.showTopUpDialogReject("responseCode=6 debugMessage=store error")""",
            page.single()
        )
    }

    @Test
    @Config(qualifiers = "w720dp-h360dp-land")
    fun onAWideScreenAGuestTopsUpInOneStepAndBuysAnOfferInTwo() {
        kit.showBuyDisableAdDialog(secret, 50)
        waitUntil { activity.sheet?.view != null && view<View>(R.id.bbsCatalogRecyclerView).visibility == View.VISIBLE }
        // The first step: the offer beside the packs, no e-mail yet.
        assertEquals("Remove ads", view<TextView>(R.id.bbsHeaderMainText).text)
        assertEquals("50", view<TextView>(R.id.bbsHeaderPriceValue).text)
        assertEquals(View.VISIBLE, view<View>(R.id.bbsHeader).visibility)
        assertEquals(View.INVISIBLE, view<View>(R.id.bbsEmailEditText).visibility)
        assertTrue(view<Button>(R.id.bbsBuyButton).isEnabled)
        view<View>(R.id.bbsLandGuideline)

        // The second step: the e-mail alone.
        view<Button>(R.id.bbsBuyButton).performClick()
        waitUntil { true }
        assertEquals(null, activity.sheet!!.requireView().findViewById<View>(R.id.bbsLandGuideline))
        assertEquals(View.INVISIBLE, view<View>(R.id.bbsHeader).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.bbsEmailEditText).visibility)
        assertFalse(view<Button>(R.id.bbsBuyButton).isEnabled)

        view<View>(R.id.bbsCloseButton).performClick()
        waitUntil { page.isNotEmpty() }
        assertEquals("""window.yandex.billing.showBuyDisableAdDialogResolve({"status":"CLOSED","amount":0})""", page.removeAt(0))

        // A guest's top-up: balance, packs and e-mail on one wide screen.
        kit.showTopUpDialog(secret)
        waitUntil { activity.sheet?.view != null && view<View>(R.id.bbsCatalogRecyclerView).visibility == View.VISIBLE }
        view<View>(R.id.bbsLandGuideline)
        assertEquals(View.INVISIBLE, view<View>(R.id.bbsHeader).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.bbsEmailEditText).visibility)
    }
}
