/*
 * Static helpers that set one visibility on every view passed, and convert dp to pixels using the
 * system display density.
 */
package m5

import android.content.res.Resources
import android.view.View

/** Shows and hides groups of views, and converts dp to pixels of the screen. */
object ViewUtils {
    @JvmStatic
    fun showViews(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

    /** The views keep their space. */
    @JvmStatic
    fun hideViews(vararg views: View) = views.forEach { it.visibility = View.INVISIBLE }

    /** The views give up their space. */
    @JvmStatic
    fun goneViews(vararg views: View) = views.forEach { it.visibility = View.GONE }

    /**
     * The result is truncated toward zero: 3 dp at density 2.75 gives 8 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
