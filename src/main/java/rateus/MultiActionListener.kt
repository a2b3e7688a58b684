package rateus

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.yandex.div.core.view2.f
import div.actions.ClickActionWrapper
import div.binding.FocusBinder
import div.model.TabContent
import app.videoplayer.ViewComponentHolder
import kotlinx.coroutines.launch
import ru.yandex.games.libs.game_screen.offline.ArchiveDownloader
import ui.common.DownloadState
import ui.common.bindFocusTracker

/**
 * The fields are untyped, and kind selects how onClick casts them. (Its kind 0, the rate-us
 * rating click, is now rateus/RatingClickListener.)
 */
class MultiActionListener(
    val source: Any,
    val owner: Any,
    val key: Any,
    val payload: Any,
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind 1 starts an offline download, other kinds bind a focused div action
        when (kind) {
            1 -> {
                val state = source as DownloadState
                // An empty downloadingId means no download is running. Setting it below makes
                // further taps do nothing while this download is active.
                if (state.downloadingId.isEmpty()) {
                    val downloader = owner as ArchiveDownloader
                    val id = key as String
                    downloader.scope.launch {
                        downloader.download(id)
                    }
                    (payload as ProgressBar).visibility = View.VISIBLE
                    (target as ImageView).visibility = View.GONE
                    state.downloadingId = id
                }
            }

            else -> {
                val context = source as f
                val binder = owner as FocusBinder
                val targetView = key as View
                val holder = target as ViewComponentHolder
                // The view is focus-tracked and focused before the tab action runs and the click
                // is forwarded to targetView.
                bindFocusTracker(view, context.a.inputFocusTracker)
                view.requestFocus()
                binder.actionHandler.handle(payload as TabContent, context.b)
                ClickActionWrapper(holder, 7).onClick(targetView)
            }
        }
    }
}
