package ui.billing.purchase

/**
 * A pack on the purchase sheet: [yanAmount] for [price], against [crossedPrice] at the reference
 * pack's rate, [discountPercent] less.
 */
data class BillingCatalogItem(
    val productId: String,
    val yanAmount: Int,
    val price: String,
    val crossedPrice: String,
    val discountPercent: Int,
    val priceMicros: Long,
    val currency: String,
)
