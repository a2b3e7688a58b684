/*
 * A single 1×1 ARGB_8888 bitmap, created once and shared by every use.
 */
package app.webview

import android.graphics.Bitmap

/** The poster a page's video shows before it plays: one transparent pixel, not the WebView's grey one. */
object DefaultPoster {
    @JvmField
    val BITMAP: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}
