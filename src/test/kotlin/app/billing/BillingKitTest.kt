/*
 * Runs the catalog page's billing bridge from end to end. A bridge call with the page's secret
 * opens the bottom sheet, and the sheet loads its packs from BillingStore. The test then drives
 * the sheet's views, sets the store's answer to the purchase flow and taps buy. Results are read
 * from the JavaScript the bridge last ran in the page (with the billing namespace removed), from
 * the backend's recorded requests, from AppMetrica reports and from the success dialog. Every step
 * that crosses threads goes through waitUntil, which idles the main looper.
 */
package app.billing

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingJsBridge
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.yandex.games.MainActivity
import ru.yandex.games.features.billing.R
import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment
import testing.AppLaunch

/**
 * A top-up from the catalog page's billing kit: the sheet opens, loads the packs, takes a guest's
 * e-mail, buys, and the page's promise settles with the billing service's answer.
 */
@RunWith(RobolectricTestRunner::class)
class BillingKitTest {
    @get:Rule
    val launch = AppLaunch()
    private val store = BillingStore()
    private lateinit var activity: MainActivity
    private lateinit var page: WebView
    private lateinit var kit: BillingJsBridge
    /**
     * The page's kit secret, which every bridge call must pass.
     */
    private lateinit var secret: String

    @Before
    fun openTheCatalog() {
        store.start(launch)
        activity = launch.open()
        page = launch.catalogPage
        kit = shadowOf(page).getJavascriptInterface("BILLING_KIT") as BillingJsBridge
        secret = launch.kitSecret
        AppMetrica.clearReports()
    }

    @After
    fun stop() = store.stop()

    /**
     * Null before the sheet is shown and after it is dismissed, because it looks for the sheet
     * among the nav host's child fragments.
     */
    private val sheet: BillingBottomSheetFragment?
        get() = activity.supportFragmentManager.findFragmentById(ru.yandex.games.R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<BillingBottomSheetFragment>().firstOrNull()

    /**
     * Throws if the sheet or the view is missing, so calling it also asserts that the view exists.
     */
    private fun <T : View> view(id: Int): T = sheet!!.requireView().findViewById<T>(id)!!

    /** What the kit last ran in the page, under `window.yandex.billing.`. */
    private val answer get() = shadowOf(page).lastEvaluatedJavascript.orEmpty().removePrefix("window.yandex.billing.")

    /** Waits for the kit's answer to [call]. */
    private fun answerTo(call: String): String {
        // Matches the start of the call name, so an earlier answer to a different call keeps it
        // waiting.
        waitUntil { answer.startsWith(call) }
        return answer
    }

    /** Opens the top-up sheet from the page and waits for the packs; a guest enters an e-mail. */
    private fun openTopUpAsGuest() {
        kit.showTopUpDialog(secret)
        // The sheet counts as loaded once its pack list is visible.
        waitUntil { sheet?.view != null && view<View>(R.id.bbsCatalogRecyclerView).visibility == View.VISIBLE }
        val buy = view<Button>(R.id.bbsBuyButton)
        assertEquals(View.VISIBLE, view<View>(R.id.bbsEmailEditText).visibility)
        view<EditText>(R.id.bbsEmailEditText).setText("me@")
        // An address with no domain keeps buy disabled, while the padded address below enables it.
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
        assertEquals("isBillingSupportedResolve(true)", answerTo("isBillingSupported"))

        openTopUpAsGuest()
        // The purchase flow's answer is set before the tap, so the buy click receives this result
        // and purchase.
        BillingClient.answerPurchaseFlow(
            BillingResult(BillingClient.BillingResponseCode.OK, ""),
            listOf(Purchase("yan_pack_100", "token-1", Purchase.PurchaseState.PURCHASED, "order-1", 1L))
        )
        view<Button>(R.id.bbsBuyButton).performClick()
        // Bought: the sheet waits for the backend and can't be closed.
        waitUntil { view<View>(R.id.bbsWaitingLoader).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, view<View>(R.id.bbsBuyButton).visibility)
        assertFalse(sheet!!.isCancelable)

        // Releases the processing answer, which the backend's dispatcher has held until now.
        store.processing.countDown()
        assertEquals("""showTopUpDialogResolve({"status":"PURCHASED","amount":100})""", answerTo("showTopUpDialog"))
        // Once the purchase is resolved, the sheet is gone.
        assertEquals(null, sheet)
        val processed = store.requests().single { it.path == "/purchases/android/v1/process" }
        val body = JSONObject(processed.body)
        assertEquals("yan_pack_100", body.getString("productId"))
        assertEquals("token-1", body.getString("purchaseToken"))
        // The paid amount is the price in micros converted to whole units: 8_000_000 micros is 8.
        assertEquals("8", body.getString("paidAmount"))
        assertEquals("USD", body.getString("currency"))
        // The address the guest typed with spaces around it arrives trimmed.
        assertEquals("me@example.com", body.getString("email"))
        // The revenue carries the pack's micros from the store product.
        assertEquals(8_000_000L, (AppMetrica.getReports().single { it.kind == "revenue" }.value as Revenue).priceMicros)

        // The success popup: the pack's yans, the new balance and the recovery code.
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals("100 added", popup.findViewById<TextView>(R.id.bspToppedUpText)!!.text)
        // 140 is the newBalance from BillingStore's processing answer.
        assertEquals("You now have 140", popup.findViewById<TextView>(R.id.bspYouNowHaveText)!!.text)
        assertEquals("R-42", popup.findViewById<TextView>(R.id.bspRecoveryCode)!!.text)
    }

    @Test
    fun cancelledPurchaseKeepsThePacksAndClosesThePromise() {
        openTopUpAsGuest()
        BillingClient.answerPurchaseFlow(BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, ""), null)
        view<Button>(R.id.bbsBuyButton).performClick()
        // Idles the main looper once so that the cancelled result is handled.
        waitUntil { true }
        assertEquals(View.VISIBLE, view<View>(R.id.bbsCatalogRecyclerView).visibility)
        // Nothing has been run in the page yet, so a cancel leaves the promise open while the
        // sheet stays.
        assertEquals("", answer)

        view<View>(R.id.bbsCloseButton).performClick()
        // Closing the sheet settles the promise as CLOSED with an amount of 0.
        assertEquals("""showTopUpDialogResolve({"status":"CLOSED","amount":0})""", answerTo("showTopUpDialog"))
    }

    @Test
    fun failedPurchaseShowsTheErrorAndRejectsThePromise() {
        openTopUpAsGuest()
        BillingClient.answerPurchaseFlow(BillingResult(BillingClient.BillingResponseCode.ERROR, "store error"), null)
        view<Button>(R.id.bbsBuyButton).performClick()
        waitUntil { view<View>(R.id.bbsError).visibility == View.VISIBLE }
        // The error takes the pack list's place instead of appearing beside it.
        assertEquals(View.GONE, view<View>(R.id.bbsCatalogRecyclerView).visibility)

        view<View>(R.id.bbsCloseButton).performClick()
        // The rejection carries the store's response code, 6 for ERROR, together with its debug
        // message.
        assertEquals("""showTopUpDialogReject("responseCode=6 debugMessage=store error")""", answerTo("showTopUpDialog"))
    }

    @Test
    @Config(qualifiers = "w720dp-h360dp-land")
    fun onAWideScreenAGuestTopsUpInOneStepAndBuysAnOfferInTwo() {
        // Opens the offer sheet with a price of 50, which the header then shows.
        kit.showBuyDisableAdDialog(secret, 50)
        waitUntil { sheet?.view != null && view<View>(R.id.bbsCatalogRecyclerView).visibility == View.VISIBLE }
        // The first step: the offer beside the packs, no e-mail yet.
        assertEquals("Remove ads", view<TextView>(R.id.bbsHeaderMainText).text)
        assertEquals("50", view<TextView>(R.id.bbsHeaderPriceValue).text)
        assertEquals(View.VISIBLE, view<View>(R.id.bbsHeader).visibility)
        assertEquals(View.INVISIBLE, view<View>(R.id.bbsEmailEditText).visibility)
        // Buy is enabled before any e-mail is entered, because in this step it leads to the e-mail
        // step instead of buying.
        assertTrue(view<Button>(R.id.bbsBuyButton).isEnabled)
        // Passes only if the landscape guideline exists, since view() fails on a missing view.
        view<View>(R.id.bbsLandGuideline)

        // The second step: the e-mail alone.
        view<Button>(R.id.bbsBuyButton).performClick()
        waitUntil { true }
        // The second step's layout has no guideline, so the plain lookup returns null.
        assertEquals(null, sheet!!.requireView().findViewById<View>(R.id.bbsLandGuideline))
        assertEquals(View.INVISIBLE, view<View>(R.id.bbsHeader).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.bbsEmailEditText).visibility)
        assertFalse(view<Button>(R.id.bbsBuyButton).isEnabled)

        view<View>(R.id.bbsCloseButton).performClick()
        assertEquals("""showBuyDisableAdDialogResolve({"status":"CLOSED","amount":0})""", answerTo("showBuyDisableAdDialog"))

        // A guest's top-up: balance, packs and e-mail on one wide screen.
        kit.showTopUpDialog(secret)
        waitUntil { sheet?.view != null && view<View>(R.id.bbsCatalogRecyclerView).visibility == View.VISIBLE }
        // The top-up keeps the wide layout with its guideline and shows the e-mail field at once,
        // with no header.
        view<View>(R.id.bbsLandGuideline)
        assertEquals(View.INVISIBLE, view<View>(R.id.bbsHeader).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.bbsEmailEditText).visibility)
    }
}
