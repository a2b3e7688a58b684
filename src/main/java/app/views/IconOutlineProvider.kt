/*
 * Supplies a rounded outline that the view can clip its icon to.
 */
package app.views

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** A game icon's outline: the view's bounds with rounded corners (16dp), for clipping the icon. */
class IconOutlineProvider(context: Context) : ViewOutlineProvider() {
    /**
     * This is 16dp in pixels, for example 48 at a density of 3.0. It is computed once, at
     * construction.
     */
    private val radius = 16 * context.resources.displayMetrics.density

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
