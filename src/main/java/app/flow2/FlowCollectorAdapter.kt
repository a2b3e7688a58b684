/*
 * Serves as the collector behind several flow operators, with an integer kind choosing how each
 * value is handled: forwarded with failure capture, passed while a predicate holds, captured on
 * first match, preceded by a side action, dropped after a check, or mapped from billing content
 * state to UI billing state. What downstream and transform hold depends on kind, and each branch
 * casts them. Predicate branches stop collection by throwing an AbortFlowException owned by this
 * adapter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import ui.billing.purchase.BillingCatalogItem
import ui.billing.purchase.BillingState
import ui.billing.purchase.InitialBillingState
import ui.billing.purchase.LoadingBillingState
import ui.billing.purchase.ReadyState
import app.billing2.BillingProductDetails
import app.billing2.ContentState
import app.billing2.HiddenState
import app.billing2.ReadyState as BillingReadyState
import app.billing2.VisibleState
import app.sorting.KindComparator
import android.util.Log
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Kind selects the branch in emit. For example, kind 2 keeps a predicate in downstream, while kind
 * 0 keeps a collector there.
 */
internal class FlowCollectorAdapter(
    val kind: Int,
    val downstream: Any?,
    val transform: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds the take-while form: values pass until the predicate first returns false.
     */
    constructor(downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) : this(1, downstream, predicate)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                try {
                    (downstream as FlowCollector<Any?>).emit(value)
                } catch (error: Throwable) {
                    // keep the downstream failure for the owner of the reference
                    (transform as Ref.ObjectRef<Any?>).element = error
                    throw error
                }
            }
            1 -> {
                if ((transform as suspend (Any?) -> Boolean).invoke(value)) {
                    (downstream as FlowCollector<Any?>).emit(value)
                } else {
                    // The owner is this adapter, so only the collect call that created it swallows
                    // the abort, and no later upstream value is delivered.
                    throw AbortFlowException(this)
                }
            }
            2 -> {
                if ((downstream as suspend (Any?) -> Boolean).invoke(value)) {
                    (transform as Ref.ObjectRef<Any?>).element = value
                    // Only the first matching value is stored, because the abort ends collection
                    // right after.
                    throw AbortFlowException(this)
                }
            }
            3 -> {
                (transform as suspend (Any?) -> Unit).invoke(value)
                (downstream as FlowCollector<Any?>).emit(value)
            }
            4 -> {
                // A value is emitted only when n() on transform returns false.
                if (!(transform as io.ktor.utils.io.m_2).n()) {
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                // Visible content maps to loading, hidden content to initial, and ready content to
                // a ready state with a built catalog.
                val uiState: BillingState = when (val state = value as ContentState) {
                    is VisibleState -> LoadingBillingState
                    is HiddenState -> InitialBillingState
                    is BillingReadyState -> {
                        val catalog = state.items
                        // the reference pack only supplies the base price for the discounts
                        val referenceProduct = catalog.lastOrNull { it.productId == "yan_pack_reference_price" }
                        // Without a reference product no discount can be computed, so the error is
                        // logged and the catalog is empty.
                        val items: List<BillingCatalogItem> = when {
                            referenceProduct == null -> {
                                Log.e("Billing", "NULL referenceProduct")
                                emptyList()
                            }
                            else -> {
                                // Drops every reference entry, including duplicates, while
                                // lastOrNull above takes the last one as the base.
                                val nonReference = ArrayList<BillingProductDetails>()
                                for (product in catalog) {
                                    if (product.productId != "yan_pack_reference_price") {
                                        nonReference.add(product)
                                    }
                                }
                                val referenceAmount = referenceProduct.amount
                                // A zero reference amount would divide by zero in the per-unit
                                // price, so the catalog is empty instead.
                                if (referenceAmount != 0) {
                                    // One currency formatter in the default locale is reused, with
                                    // its currency reset for each product.
                                    val formatter = NumberFormat.getCurrencyInstance()
                                    val mapped = ArrayList<BillingCatalogItem>(
                                        nonReference.size,
                                    )
                                    for (product in nonReference) {
                                        val currentAmount = product.amount
                                        // Percent saved per unit against the reference. With the
                                        // reference at 1_000_000 micros for amount 1 and a product
                                        // at 4_000_000 micros for amount 5, the unit prices are
                                        // 1_000_000 and 800_000, giving (200_000 / 1_000_000) *
                                        // 100 = 20. A dearer unit gives a negative value.
                                        val discount = (
                                            (
                                                referenceProduct.priceAmountMicros.toDouble() / referenceAmount -
                                                    product.priceAmountMicros.toDouble() / currentAmount
                                                ) /
                                                (
                                                    referenceProduct.priceAmountMicros.toDouble() /
                                                        referenceAmount
                                                    ) *
                                                100
                                            ).roundToInt()
                                        val currencyCode = product.priceCurrencyCode
                                        // Currency.getInstance throws IllegalArgumentException for
                                        // an unknown code, which fails the whole emission.
                                        formatter.currency = Currency.getInstance(currencyCode)
                                        val converted =
                                            (
                                                referenceProduct.priceAmountMicros * currentAmount /
                                                    referenceAmount
                                                ).toDouble() /
                                                1_000_000.0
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
                                    // The result order comes from KindComparator(6), not from the
                                    // catalog order.
                                    mapped.sortedWith(KindComparator(6))
                                } else {
                                    emptyList()
                                }
                            }
                        }
                        ReadyState(items)
                    }
                }
                (downstream as FlowCollector<Any?>).emit(uiState)
            }
        }
    }
}
