/*
 * Holds one product's id, amount, texts, and price, formatted and in micros.
 */
package app.billing2

data class BillingProductDetails(
    val productId: String,
    val amount: Int,
    val name: String,
    val description: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
)
