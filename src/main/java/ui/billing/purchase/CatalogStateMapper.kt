/*
 * Maps the billing loader's content state onto the purchase sheet's BillingState; any value that
 * isn't a ContentState throws at the cast. A ready catalog is split into the reference pack and
 * the packs on offer. Each offered pack gets a discount and a crossed-out price from the
 * reference's price per unit, and the result is sorted by amount. A missing reference, or one with
 * amount 0, yields a ready state with no packs, never ErrorState.
 */
package ui.billing.purchase

import android.util.Log
import app.billing2.BillingProductDetails
import app.billing2.ContentState
import app.billing2.HiddenState
import app.billing2.ReadyState as BillingReadyState
import app.billing2.VisibleState
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import kotlin.math.roundToInt

/**
 * The product loader's state as the purchase sheet's: loading, no products (initial) or the packs,
 * priced against the reference pack. Moved here from the default kind of
 * app/flow2/FlowCollectorAdapter.kt, a merged collector outside the build.
 */
internal fun toBillingState(value: Any?): BillingState = when (val state = value as ContentState) {
    is VisibleState -> LoadingBillingState.INSTANCE
    is HiddenState -> InitialBillingState.INSTANCE
    is BillingReadyState -> {
        // Unchecked: a list of another element type fails only when an element is used as
        // BillingProductDetails below.
        @Suppress("UNCHECKED_CAST")
        val catalog = state.items as List<BillingProductDetails>
        // the reference pack only supplies the base price for the discounts
        val referenceProduct = catalog.lastOrNull { it.productId == "yan_pack_reference_price" }
        val items: List<BillingCatalogItem> = when {
            referenceProduct == null -> {
                // Without the reference price no discounts can be computed, so the ready state
                // carries no items.
                Log.e("Billing", "NULL referenceProduct")
                emptyList()
            }
            else -> {
                // Drops every product with the reference id, duplicates included, while the
                // reference price came from the last of them.
                val nonReference = ArrayList<BillingProductDetails>()
                for (product in catalog) {
                    if (product.productId != "yan_pack_reference_price") {
                        nonReference.add(product)
                    }
                }
                val referenceAmount = referenceProduct.amount
                // A zero reference amount would divide by zero below, so no items are shown.
                if (referenceAmount != 0) {
                    val formatter = NumberFormat.getCurrencyInstance()
                    val mapped = ArrayList<BillingCatalogItem>(nonReference.size)
                    for (product in nonReference) {
                        // A pack dearer per unit than the reference gets a negative discount;
                        // equal unit prices give 0.
                        val currentAmount = product.amount
                        // Discount is the percentage by which the product's price per unit
                        // undercuts the reference's, e.g. reference 1,000,000 micros for 10 and
                        // product 4,000,000 for 50 give 100,000 and 80,000 per unit, so 20.
                        val discount = (
                            (
                                referenceProduct.priceAmountMicros.toDouble() / referenceAmount -
                                    product.priceAmountMicros.toDouble() / currentAmount
                                ) /
                                (referenceProduct.priceAmountMicros.toDouble() / referenceAmount) *
                                100
                            ).roundToInt()
                        // Currency.getInstance throws IllegalArgumentException for a code that
                        // isn't a valid ISO 4217 code.
                        val currencyCode = product.priceCurrencyCode
                        // Set per product because products may use different currencies; the
                        // number format still follows the default locale.
                        formatter.currency = Currency.getInstance(currencyCode)
                        // The reference unit price scaled to this product's amount, multiplied
                        // before dividing to keep integer precision, e.g. 1,000,000 × 50 / 10 =
                        // 5,000,000 micros, shown as 5.00.
                        val converted =
                            (referenceProduct.priceAmountMicros * currentAmount / referenceAmount).toDouble() /
                                1_000_000.0
                        // The store's formatted price is shown as paid and the reference-rate
                        // price fills crossedPrice; that Long division truncates first, e.g.
                        // reference 1,000,000 micros for 3 at amount 10 gives 3,333,333 micros,
                        // shown as 3.33.
                        mapped.add(
                            BillingCatalogItem(
                                product.productId,
                                currentAmount,
                                product.formattedPrice,
                                formatter.format(converted),
                                discount,
                                product.priceAmountMicros,
                                currencyCode,
                            ),
                        )
                    }
                    // Smallest pack first (the first commit's comparator, app.sorting.KindComparator
                    // kind 6, is found nowhere); the sheet's preselection relies on this order.
                    mapped.sortedBy { it.yanAmount }
                } else {
                    // Reached with a reference amount of 0; unlike the missing-reference case,
                    // nothing is logged.
                    emptyList()
                }
            }
        }
        ReadyState(items)
    }
}
