/*
 * Implementers supply the four abstract members; the defaults forward the controller's names to
 * them, so onReady reads and writes onStartClick and setting either replaces the other.
 */
package videoplayer

import android.view.TextureView
import android.widget.TextView
import app.videoplayer.HeaderList

/**
 * The welcome screen's views for the title controller: the title, the list that keeps the title's
 * animators, the video's view, and the start button's action. The controller reads them as
 * [titleView], [headers] and [onReady], the same members under its names.
 */
interface TitleHolder {
    val headerList: HeaderList
    val videoView: TextureView
    val title: TextView
    var onStartClick: () -> Unit

    val titleView: TextView get() = title
    val headers: HeaderList get() = headerList
    var onReady: () -> Unit
        get() = onStartClick
        set(value) {
            onStartClick = value
        }
}
