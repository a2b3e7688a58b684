/*
 * The navigation action that opens the purchase sheet; as a data class, directions with equal
 * arguments are equal.
 */
package game

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.yandex.games.R

/** The game screen's action to the purchase sheet, with the sheet's arguments. */
data class GameOfferDirections(
    val screenType: String,
    val imageUrl: String,
    val mainText: String,
    val secondText: String,
    val price: String,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_gameFragment_to_billingBottomSheetFragment

    /**
     * The keys must match the sheet's argument names; every call builds a fresh Bundle holding all
     * five strings.
     */
    override fun getArguments(): Bundle = Bundle().apply {
        putString("screenType", screenType)
        putString("imageUrl", imageUrl)
        putString("mainText", mainText)
        putString("secondText", secondText)
        putString("price", price)
    }
}
