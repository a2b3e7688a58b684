/*
 * Tells ListAdapter's DiffUtil how to compare catalog items. Both checks compare the same four
 * fields, so an item whose price or discount changes counts as a different item and is removed and
 * re-inserted rather than updated in place.
 */
package ru.yandex.games.features.billing.ui

import androidx.recyclerview.widget.DiffUtil
import ui.billing.purchase.BillingCatalogItem

class BillingCatalogItemDiffCallback : DiffUtil.ItemCallback<BillingCatalogItem>() {
    override fun areContentsTheSame(oldItem: BillingCatalogItem, newItem: BillingCatalogItem) = with(oldItem) {
        yanAmount == newItem.yanAmount &&
            price == newItem.price &&
            crossedPrice == newItem.crossedPrice &&
            discountPercent == newItem.discountPercent
    }

    override fun areItemsTheSame(oldItem: BillingCatalogItem, newItem: BillingCatalogItem) = with(oldItem) {
        yanAmount == newItem.yanAmount &&
            price == newItem.price &&
            crossedPrice == newItem.crossedPrice &&
            discountPercent == newItem.discountPercent
    }
}
