/*
 * Runs in-app purchases of one-time products through the Play Billing client and reports their
 * outcomes as PurchaseState values on eventFlow, which purchsesFlow mirrors. A purchase starts in
 * launchPurchase. The billing client then calls onPurchasesUpdated, which passes the purchases to
 * processPurchases and on to consumePurchase. consumePurchase prices the product from the
 * ProductLoader catalogue and sends it to the backend through BillingApiService; on success it
 * reports revenue to AppMetrica and emits Consumed. connect, warmUp, restorePurchases and
 * asyncConnectAndValidate set up the connection, the catalogue and the purchases not yet
 * processed, and a purchase can launch only once the catalogue is loaded.
 */
package billing.purchase

import android.app.Activity
import android.content.Context
import app.analytics.AppMetricaReporter
import app.billing2.BillingConnection
import app.billing2.ProductLoader
import app.billing2.PurchaseLogger
import helpers.KoinHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.Revenue
import java.util.Currency
import java.util.Locale
import javax.inject.Provider
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.yandex.games.features.billing.network.BillingApiService
import ru.yandex.games.features.billing.network.ProcessBody
import ru.yandex.games.features.billing.network.PurchaseStatus
import ru.yandex.games.features.reporting.revenue.RevenueBundle as RevenueReporter

class BillingManager(
  private val context: Context,
  private val scope: CoroutineScope,
  private val tokenProvider: Provider<BillingConnection>,
  private val apiService: BillingApiService,
  private val storeProvider: Provider<ProductLoader>,
  private val analytics: PurchaseLogger,
  private val revenueReporter: RevenueReporter,
) : PurchasesUpdatedListener {

  /**
   * Passed as the fifth ProcessBody argument for each purchase sent to the backend; a null value
   * is passed unchanged.
   */
  var userId: String? = null

  /**
   * This manager is the purchase listener, so purchase flow results arrive in onPurchasesUpdated;
   * pending purchases are enabled.
   */
  val billingClient: BillingClient = BillingClient.newBuilder(context)
    .setListener(this)
    .enablePendingPurchases()
    .build()

  /**
   * There is no replay, so an emit made while nothing collects is dropped; with a collector, up to
   * 7 extra values are buffered before emit suspends.
   */
  val eventFlow: MutableSharedFlow<PurchaseState> = MutableSharedFlow<PurchaseState>(
    extraBufferCapacity = 7,
  )

  /**
   * Starts collecting eventFlow on the first subscription and then holds the latest state, which
   * is DismissedState until then; as a StateFlow, it does not notify collectors of an emission
   * equal to the current value.
   */
  val purchsesFlow: StateFlow<PurchaseState> = eventFlow.stateIn(
    scope = scope,
    started = SharingStarted.Lazily,
    initialValue = DismissedState,
  )

  /**
   * A requery asks only for in-app (one-time) products.
   */
  private val queryParams: QueryPurchasesParams = QueryPurchasesParams.newBuilder()
    .setProductType(BillingClient.ProductType.INAPP).build()

  suspend fun processPurchases(list: List<Purchase>) {
    // Purchases are handled one after another in list order, because consumePurchase suspends on
    // the backend call.
    list.forEach { purchase ->
      KoinHelper.log("Purchase STATE = ${purchase.getPurchaseState()}")
      when {
        // Pending purchases go to consumePurchase just like purchased ones; any other state
        // becomes a ProcessingError and the loop continues.
        purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                || purchase.getPurchaseState() == Purchase.PurchaseState.PENDING -> consumePurchase(
          purchase
        )

        else -> {
          val error = "unknown purchase state ${purchase.getPurchaseState()}"
          eventFlow.emit(value = ProcessingError(error))
        }
      }
    }
  }

  /**
   * Emits one result per purchase: ProcessingError for a wrong product count, a missing offer or a
   * non-success status, and Consumed otherwise.
   */
  suspend fun consumePurchase(purchase: Purchase) {
    val products = purchase.products
    val purchaseState = purchase.purchaseState
    KoinHelper.log(
      "CONSUME; products = $products; purchaseState = $purchaseState;"
    )

    // Called only after the backend reports success. Revenue goes to AppMetrica in micros, so an
    // amount of 1.99 becomes 1990000. The payload embeds token, time and orderId as strings, and a
    // null orderId appears as "null". The same values then go out as an "in app revenue" event
    // tagged with the reporter's network name, and to revenueCallback.
    val report = { productId: String, amount: Double, currency: String, token: String, time: Long, orderId: String? ->
      val originalJson = purchase.originalJson
      val signature = purchase.signature
      val reporter = revenueReporter
      val receipt = Revenue.Receipt.newBuilder()
        .withData(originalJson)
        .withSignature(signature)
        .build()
      val revenue = Revenue.newBuilder((1_000_000 * amount).roundToLong(), Currency.getInstance(currency))
        .withProductID(productId)
        .withReceipt(receipt)
        .withPayload(
          """
          |{
          |"purchaseToken":"$token",
          |"purchaseTime":"$time",
          |"orderId":"$orderId"}
          """.trimMargin()
        )
        .build()
      AppMetrica.reportRevenue(revenue)
      val appId = reporter.source.networkInfo.networkName
      AppMetricaReporter.reportEventWithParams(
        event = "in app revenue",
        params = mapOf(
          "productId" to productId,
          "amount" to amount,
          "currency" to currency,
          "purchaseToken" to token,
          "purchaseTime" to time,
          "orderId" to orderId,
          "appId" to appId,
        ),
      )
      reporter.revenueCallback.onRevenueValue(amount, currency)
    }

    // Exactly one product is required, because the price and the reference price are looked up by
    // a single id.
    if (purchase.products.size != 1) {
      eventFlow.emit(
        ProcessingError("purchases size in not 1 but ${purchase.products.size}"),
      )
      return
    }

    val productId: String = purchase.products[0]
    val productsLoader: ProductLoader = storeProvider.get()
    // Called before productDetailsList is read, so the lookup sees the loader as it is after this
    // call; a product that is absent or has no one-time offer ends as "offerDetails is null".
    productsLoader.syncAndEmit()
    val product: ProductDetails? = productsLoader.productDetailsList
      ?.firstOrNull { it.productId == productId }
    KoinHelper.log("CONSUME; product = $product")
    val offerDetails: ProductDetails.OneTimePurchaseOfferDetails? = product
      ?.oneTimePurchaseOfferDetails
    if (offerDetails == null) {
      eventFlow.emit(value = ProcessingError("offerDetails is null"))
      return
    }
    val purchaseToken = purchase.purchaseToken
    val priceAmountMicros = offerDetails.priceAmountMicros
    // Micros as a decimal string, fraction without trailing zeros
    val wholeAmount = priceAmountMicros / 1_000_000
    val fractionMicros = priceAmountMicros % 1_000_000
    val paidAmount = if (fractionMicros != 0L) {
      "$wholeAmount." + String.format(Locale.US, "%06d", fractionMicros).trimEnd('0')
    } else {
      wholeAmount.toString()
    }
    val currency = offerDetails.priceCurrencyCode
    val processBody = ProcessBody(
      productId,
      purchaseToken,
      paidAmount,
      currency,
      userId,
    )
    val body = processBody
    val id: String? = body.productId
    val token: String? = body.purchaseToken
    val amount: String? = body.paidAmount
    val curr: String? = body.currency
    val state: Int? = purchaseState
    val email: String? = body.email
    // True when email is null or empty, so hasEmail below is true only for a non-empty email; the
    // email itself is not logged.
    val emailSet = email == null || email.isEmpty()
    analytics.logEvent(
      "consume process body", mapOf(
        "productId" to id,
        "purchaseToken" to token,
        "paidAmount" to amount,
        "currency" to curr,
        "purchaseState" to state,
        "hasEmail" to !emailSet,
      )
    )
    // Every failure becomes a PurchaseStatus with status "error": a null body, a non-success HTTP
    // code, or a thrown exception, where a null message turns into "null". The when below
    // therefore always has a status to check.
    val status = try {
      val response = apiService.processPurchase(processBody)
      if (response.isSuccessful) {
        response.body() ?: PurchaseStatus("error", "null body")
      } else {
        PurchaseStatus(
          status = "error",
          message = "response failed; code=${response.code()}",
        )
      }
    } catch (e: Exception) {
      PurchaseStatus(
        status = "error",
        message = e.message.toString(),
      )
    }
    val status2 = status
    val status3: String? = status2.status
    val productId2: String? = status2.productId
    val newBalance: Int? = status2.newBalance
    val message: String? = status2.message
    val token2: String? = status2.token
    // Only whether a recovery code is present is logged, not its value.
    val hasRecoveryCode: Boolean = status2.recoveryCode.length > 0
    analytics.logEvent(
      "consume purchase status", mapOf(
        "status" to status3,
        "productId" to productId2,
        "newBalance" to newBalance,
        "message" to message,
        "token" to token2,
        "hasRecoveryCode" to hasRecoveryCode,
      )
    )
    // Only the exact string "success" counts; anything else, including the errors built above,
    // emits a ProcessingError such as "error response failed; code=500".
    when (status.status) {
      "success" -> {
        report(
          productId,
          offerDetails.priceAmountMicros.toDouble() / 1_000_000,
          offerDetails.priceCurrencyCode,
          purchase.purchaseToken,
          purchase.purchaseTime,
          purchase.orderId
        )
        // Consumed.byAmount comes from the loader's reference prices, and is 0 when that map is
        // null or lacks the product.
        val i1 = productsLoader.referencePrices?.get(productId) ?: 0
        eventFlow.emit(
          Consumed(
            byAmount = i1,
            newBalance = status.newBalance,
            recoveryCode = status.recoveryCode,
          )
        )
      }

      else -> {
        eventFlow.emit(
          ProcessingError("${status.status} ${status.message}")
        )
      }
    }
  }

  /**
   * Queries only when the client answers the PRODUCT_DETAILS support check with OK, which does not
   * happen while disconnected. Results go to a RequeryListener holding this manager, and the
   * method returns without waiting for them.
   */
  fun requeryPurchases2() {
    KoinHelper.log("requeryPurchases()")
    if (billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode == BillingClient.BillingResponseCode.OK) {
      billingClient.queryPurchasesAsync(queryParams, RequeryListener(this))
      return
    } else {
      KoinHelper.log("Can't requery purchases because Billing is NOT SUPPORTED or not yet connected")
    }
  }

  /** Connects to the billing service, without waiting (the activity's start). */
  fun connect() {
    // Nothing waits on this: the connect result is ignored, and callers cannot tell when it
    // finishes.
    scope.launch { tokenProvider.get().connect() }
  }

  /**
   * Starts a new purchase's reports from [DismissedState], then connects and hands the purchases not
   * yet processed to the backend (the purchase sheet's start).
   */
  fun asyncConnectAndValidate() {
    scope.launch {
      ConnectedEmitter(this@BillingManager)()
      // Runs in the same coroutine after the reset, so DismissedState is emitted before the
      // requery starts.
      restorePurchases()
    }
  }

  suspend fun restorePurchases() {
    // Nothing is queried, and no error is emitted, when connect returns false.
    if (tokenProvider.get().connect()) requeryPurchases2()
  }

  suspend fun warmUp() {
    // Loads the catalogue in which launchPurchase and consumePurchase look up products; skipped
    // when connect returns false.
    if (tokenProvider.get().connect()) storeProvider.get().syncAndEmit()
  }

  /**
   * Opens the billing service's purchase flow over the activity (the [context] this manager is made
   * with) for a product of the loaded catalogue; its outcome comes to [onPurchasesUpdated].
   */
  suspend fun launchPurchase(productId: String) {
    // Uses the catalogue already loaded and does not sync it; a null list or an unknown id emits
    // ProcessingError.
    val product = storeProvider.get().productDetailsList?.firstOrNull { it.productId == productId }
    if (product == null) {
      eventFlow.emit(ProcessingError("no product $productId"))
      return
    }
    val params = BillingFlowParams.newBuilder()
      .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()))
      .build()
    // Only the launch result is checked here: OK emits nothing, and the purchase outcome arrives
    // later in onPurchasesUpdated.
    val result = billingClient.launchBillingFlow(context as Activity, params)
    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
      eventFlow.emit(BillingError(result.responseCode, result.debugMessage))
    }
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
    KoinHelper.log("onPurchasesUpdated(); billingResult=${billingResult} purchases=${list}")
    // The callback returns at once; emits and backend work run in scope.
    scope.launch {
      when (val response = billingResult.responseCode) {
        // On a disconnect the manager reconnects and requeries instead of using the list it
        // received; a failed reconnect becomes BillingError.
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
          if (tokenProvider.get().connect()) {
            requeryPurchases2()
          } else {
            eventFlow.emit(
              value = BillingError(
                responseCode = response,
                debugMessage = billingResult.debugMessage,
              ),
            )
          }
        }

        BillingClient.BillingResponseCode.OK -> {
          // PurchaseSuccess is emitted before processing, so collectors see it ahead of Consumed
          // or ProcessingError; OK with a null or empty list emits nothing.
          if (list != null && list.isNotEmpty()) {
            eventFlow.emit(value = PurchaseSuccess)
            processPurchases(list)
          }
        }

        BillingClient.BillingResponseCode.USER_CANCELED -> {
          eventFlow.emit(value = UserCancelled)
        }

        else -> {
          eventFlow.emit(
            value = BillingError(
              responseCode = response,
              debugMessage = billingResult.debugMessage,
            )
          )
        }
      }
    }
  }
}
