/*
 * Shows catalog items in a RecyclerView and tracks one selected and one recommended position, both
 * plain indexes into the current list. A click updates the selection, reports the click, then
 * redraws every row so that both the old and new selection change background.
 */
package ru.yandex.games.features.billing.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ui.billing.purchase.BillingCatalogItem
import ru.yandex.games.features.billing.databinding.BbsCatalogItemBinding

class BillingCatalogRVAdapter(
    private val clickListener: (Int, BillingCatalogItem) -> Unit
) : ListAdapter<BillingCatalogItem, BillingCatalogItemViewHolder>(BillingCatalogItemDiffCallback()) {
    /**
     * Starts at index 1 before any click and has no bounds check, so a list with fewer than two
     * rows shows no selection.
     */
    var selectedPosition = 1
    var recommendedPosition = 2

    override fun onBindViewHolder(holder: BillingCatalogItemViewHolder, position: Int) {
        val data = getItem(position)
        val isSelected = selectedPosition == position
        val isRecommended = recommendedPosition == position
        holder.bind(data, isSelected, isRecommended) {
            selectedPosition = holder.adapterPosition
            clickListener(position, data)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BillingCatalogItemViewHolder(
        BbsCatalogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
