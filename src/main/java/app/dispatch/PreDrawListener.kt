/*
 * Acts as a pre-draw callback chosen by kind. Kind 2 fits an EllipsizedTextView's line limit to
 * its height, and every other kind passes the target to a static method and returns that method's
 * answer.
 */
package app.dispatch

import android.view.ViewTreeObserver
import com.chartboost.sdk.impl.ld
import com.inmobi.media.S2_2
import com.vungle.ads.internal.U_2
import com.yandex.div.internal.widget.EllipsizedTextView
import views.TextViews

public class PreDrawListener public constructor(
    @JvmField public val target: Any,
    @JvmField public val kind: Int,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        when (kind) {
            0 -> return S2_2.a(target as S2_2)
            1 -> return U_2.a(target as U_2)
            2 -> {
                val maxLinesHelper = target as com.yandex.div.internal.widget.c
                // When flag b is false, nothing is measured and drawing goes ahead.
                if (!maxLinesHelper.b) {
                    return true
                }
                val ellipsizedTextView: EllipsizedTextView = maxLinesHelper.a
                // Only the text area counts: a 100 px view with 10 px top and bottom compound
                // padding gives 80.
                val availableHeight =
                    ellipsizedTextView.height - ellipsizedTextView.compoundPaddingTop -
                            ellipsizedTextView.compoundPaddingBottom

                var linesCount =
                    if (ellipsizedTextView.layout == null) 0 else ellipsizedTextView.layout.getLineForVertical(
                        availableHeight
                    )

                // getLineForVertical gives the index of the line at that height, so one more line
                // is allowed when its full height still fits.
                if (availableHeight >= TextViews.heightForLines(ellipsizedTextView, linesCount + 1)) {
                    linesCount++
                }

                if (linesCount < ellipsizedTextView.lineCount) {
                    ellipsizedTextView.setMaxLines(linesCount)
                    // Returning false cancels this frame, so the view lays out again with the new
                    // limit before drawing.
                    return false
                }

                // Once the text fits, the listener kept in c is detached and cleared so it stops
                // running on later frames.
                if (maxLinesHelper.c != null) {
                    ellipsizedTextView.viewTreeObserver
                        .removeOnPreDrawListener(maxLinesHelper.c)
                    maxLinesHelper.c = null
                }

                return true
            }

            else -> return ld.f(target as ld)
        }
    }
}
