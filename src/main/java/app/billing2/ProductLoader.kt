/*
 * Loads purchasable products by joining a server list of goods, which supplies a price per id,
 * with Play Billing product details. The result goes out on productsFlow as VisibleState while
 * loading, HiddenState on any failure, or ReadyState with the merged items. syncAndEmit is the
 * entry point. It reuses the cached productDetailsList and referencePrices when both are
 * non-empty. Otherwise it fetches goods, checks feature support, queries details with retries and
 * caches the results in those two fields. The reference product's price comes from its store
 * description rather than from the server.
 */
package app.billing2

import app.analytics.AppMetricaReporter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

import ru.yandex.games.features.billing.network.BillingApiService
import ru.yandex.games.features.billing.network.Good

class ProductLoader(
    val billingClient: BillingClient,
    private val billingApiService: BillingApiService,
    val logger: PurchaseLogger,
    private val backoffPolicy: BillingConnection,
) {
    /**
     * Cached after a successful query and null until then, so a later syncAndEmit can skip
     * reloading.
     */
    var productDetailsList: List<ProductDetails>? = null
    /**
     * Server price per product id, plus the reference id taken from its description; null until
     * goods load.
     */
    var referencePrices: Map<String, Int>? = null

    /**
     * Typed as Any because it carries VisibleState, HiddenState or ReadyState, starting as
     * VisibleState.
     */
    val productsFlow = MutableStateFlow<Any>(VisibleState.INSTANCE)

    /**
     * Returns null instead of throwing when the server call fails, after reporting to AppMetrica
     * and the logger, so the caller maps failure to HiddenState.
     */
    private suspend fun fetchProducts(): List<Good>? {
        val listOfGoodsResponse =
            try {
                billingApiService.getProducts()
            } catch (e: Exception) {
                val message = "purchases empty config"
                AppMetricaReporter.reportError(message, e.message, e)
                val eventName = "error empty config"
                logger.logEvent(eventName, mapOf("message" to e.message))
                return null
            }

        return listOfGoodsResponse
    }

    suspend fun emitProductsIfLoaded(): Boolean {
        // Both caches must be present and non-empty, otherwise the caller falls back to a full
        // load.
        val details = productDetailsList ?: return false
        val prices = referencePrices ?: return false
        if (details.isEmpty() || prices.isEmpty()) return false

        productsFlow.emit(toPurchaseItems(details, prices))
        return true
    }

    suspend fun syncAndEmit() {
        if (emitProductsIfLoaded()) return

        // The flow starts as VisibleState and StateFlow drops equal values, so this only reaches
        // collectors after an earlier Hidden or Ready state.
        productsFlow.emit(VisibleState.INSTANCE)
        productsFlow.emit(loadProductsAndPrices())
    }

    private suspend fun loadProductsAndPrices(): Any {
        val goods = fetchProducts() ?: return HiddenState.INSTANCE

        // Each price is the sum of both amount parts, so bounty 10 and real 90 give 100; a
        // repeated id keeps the last good's sum.
        referencePrices =
            goods.associate { good ->
                good.id to (good.amount.bounty + good.amount.real)
            }

        // Checked before querying, so an unsupported device yields HiddenState without a query.
        val featureResult = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        if (featureResult.responseCode != BillingResponseCode.OK) {
            logger.logError(featureResult, "product details feature not supported")
            return HiddenState.INSTANCE
        }

        // The reference product is queried alongside the server goods and gets its price later
        // from its description.
        val productIds = goods.map { it.id } + REFERENCE_PRODUCT_ID

        val params =
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(
                    productIds.map { productId ->
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    },
                ).build()

        return queryProductDetailsWithRetry(
            params = params,
            maxAttempts = 3,
            initialDelay = 1000L,
        )
    }

    private suspend fun queryProductDetailsWithRetry(
        params: QueryProductDetailsParams,
        maxAttempts: Int,
        initialDelay: Long,
    ): Any {
        // Zero remaining attempts ends the retry chain with HiddenState.
        if (maxAttempts == 0) return HiddenState.INSTANCE

        val productDetailsResult = billingClient.queryProductDetails(params)

        return when (productDetailsResult.billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // Cached even when the reference product is absent, so emitProductsIfLoaded can
                // reuse it.
                productDetailsList = productDetailsResult.productDetailsList

                // The reference price is parsed from the reference product's description.
                val rawDescription =
                    productDetailsResult.productDetailsList
                        ?.find { it.productId == REFERENCE_PRODUCT_ID }
                        ?.description
                if (rawDescription != null) {
                    // Takes the first match of Patterns2.digitsRegex parsed to Int, or 0 when
                    // there is no match or the text is not a valid Int.
                    val descriptionPrice =
                        Patterns2.digitsRegex
                            .find(rawDescription)
                            ?.value
                            ?.toIntOrNull() ?: 0

                    // This only adds to an existing map; if prices were never loaded it stays null
                    // and the check below returns HiddenState.
                    referencePrices = referencePrices?.let {
                        it + (REFERENCE_PRODUCT_ID to descriptionPrice)
                    }
                }

                val details = productDetailsList ?: return HiddenState.INSTANCE
                val prices = referencePrices ?: return HiddenState.INSTANCE

                toPurchaseItems(details, prices)
            }

            BillingResponseCode.SERVICE_DISCONNECTED -> {
                // When the connection policy reports success, the query is retried at once without
                // waiting, with one fewer attempt.
                if (backoffPolicy.connect()) {
                    queryProductDetailsWithRetry(params, maxAttempts - 1, initialDelay * 2)
                } else {
                    HiddenState.INSTANCE
                }
            }

            BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                HiddenState.INSTANCE
            }

            // These codes end loading immediately with HiddenState, with no retry and no log.
            BillingResponseCode.USER_CANCELED,
            BillingResponseCode.ITEM_UNAVAILABLE,
            BillingResponseCode.DEVELOPER_ERROR,
            -> {
                HiddenState.INSTANCE
            }

            else -> {
                // With three attempts this logs failed 0 and waits 1000 ms, then failed 1 and 2000
                // ms, then failed 2 and 4000 ms, after which the zero-attempt check returns
                // HiddenState.
                logger.logError(productDetailsResult.billingResult, "query products failed ${3 - maxAttempts}")
                delay(initialDelay)
                queryProductDetailsWithRetry(params, maxAttempts - 1, initialDelay * 2)
            }
        }
    }

    companion object {
        private const val REFERENCE_PRODUCT_ID = "yan_pack_reference_price"

        /**
         * Items with no one-time offer or no entry in priceMap are skipped, so the ReadyState list
         * can be empty.
         */
        private fun toPurchaseItems(
            detailsList: List<ProductDetails>,
            priceMap: Map<String, Int>,
        ): Any {
            println("detailsList = $detailsList")
            return ReadyState(ArrayList(
                    detailsList
                        .mapNotNull { details ->
                            val oneTime = details.oneTimePurchaseOfferDetails
                            oneTime?.let {
                                val price = priceMap[details.productId]
                                price?.let {
                                    BillingProductDetails(
                                        productId = details.productId,
                                        name = details.name,
                                        description = details.description,
                                        priceAmountMicros = oneTime.priceAmountMicros,
                                        formattedPrice = oneTime.formattedPrice,
                                        priceCurrencyCode = oneTime.priceCurrencyCode,
                                        amount = it,
                                    )
                                }
                            }
                        },
                ))
        }
    }
}
