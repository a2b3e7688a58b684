/*
 * Fills one catalog row from a BillingCatalogItem, using the selection and recommendation flags
 * passed in by the adapter, and sends row clicks to the given callback.
 */
package ru.yandex.games.features.billing.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import ui.billing.purchase.BillingCatalogItem
import ru.yandex.games.features.billing.R
import ru.yandex.games.features.billing.databinding.BbsCatalogItemBinding

class BillingCatalogItemViewHolder(
    private val binding: BbsCatalogItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Every call resets the background, both visibility pairs and the listener, so a recycled view
     * keeps nothing from its previous item.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
        item: BillingCatalogItem,
        isSelected: Boolean,
        isRecommended: Boolean,
        clickListener: () -> Unit
    ) {
        binding.run {
            bbsiYanAmount.text = item.yanAmount.toString()
            bbsiPrice.text = item.price
            bbsiCrossedPrice.text = item.crossedPrice
            // Example: a discountPercent of 15 shows "-15%".
            bbsiDiscount.text = "-" + item.discountPercent + "%"
            val drawable = AppCompatResources.getDrawable(
                binding.root.context,
                if (isSelected) R.drawable.ru_yandex_games_bbs_selected_item_bg else R.drawable.ru_yandex_games_bbs_normal_item_bg
            )
            bbsItemBackground.background = drawable
            // A discount below 1 hides both the badge and the crossed-out price, so a discount of
            // 0 shows only the current price.
            if (item.discountPercent < 1) {
                bbsiDiscount.visibility = View.GONE
                bbsiCrossedPrice.visibility = View.GONE
            } else {
                bbsiDiscount.visibility = View.VISIBLE
                bbsiCrossedPrice.visibility = View.VISIBLE
            }
            if (isRecommended) {
                bbsRecommendText.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the label's space, unlike GONE, so the row's layout does not
                // shift between recommended and ordinary rows.
                bbsRecommendText.visibility = View.INVISIBLE
            }
            root.setOnClickListener { clickListener() }
        }
    }
}
