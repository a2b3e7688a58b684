/*
 * Plain holder whose two fields start null and are assigned from outside. RatingClickListener
 * reads both and treats null as no review.
 */
package rateus

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** Google Play's in-app review: the manager, and the review info once Play has handed one over. */
class ReviewLauncher(val activity: Activity) {
    var reviewManager: ReviewManager? = null
    var reviewInfo: ReviewInfo? = null
}
