// Part of the Play Billing stand-in (see BillingClient.java): the Kotlin extension of billing-ktx that
// looks products up, among those a test put on sale.
package com.android.billingclient.api

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)

/**
 * Ignores each product's type, which the library matches when it looks products up.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(
        BillingResult(BillingClient.BillingResponseCode.OK, ""),
        BillingClient.productsOnSale().filter { it.productId in params.productIds },
    )
