/*
 * Listener on the popup's rating bar that switches the rate button on each change.
 */
package rateus

import android.widget.RatingBar
import ru.yandex.games.libs.rateus.databinding.RateUsPopupBinding

/** The rate button is enabled once a star is chosen. */
class RatingListener(val binding: RateUsPopupBinding, val controller: RateUsController) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Every change re-evaluates the button, whether the user or code made it. A rating of 0 or
        // 0.5 disables the button; a rating of 1 or more enables it.
        binding.rateButton.isEnabled = rating >= 1f
    }
}
