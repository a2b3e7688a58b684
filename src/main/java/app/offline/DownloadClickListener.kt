/*
 * On a tap, starts one game's archive download and switches the row from its download picture to a
 * progress bar.
 */
package app.offline

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import kotlinx.coroutines.launch
import ru.yandex.games.libs.game_screen.offline.ArchiveDownloader

/**
 * The download button of a game's row in the offline games' list. (Moved out of
 * rateus/MultiActionListener, where it was kind 1; that class's other kind needs the UI library
 * and stays out of the build.) Its download state, `DownloadState.downloadingId` there, is the list's
 * [DownloadItem.currentGame], which the download's status clears when the download ends.
 */
class DownloadClickListener(
    val state: DownloadItem,
    val downloader: ArchiveDownloader,
    val id: String,
    val progress: ProgressBar,
    val picture: ImageView
) : View.OnClickListener {

    override fun onClick(view: View) {
        // An empty currentGame means no download is running. Setting it below makes
        // further taps do nothing while this download is active.
        if (state.currentGame.isEmpty()) {
            // The download runs in the downloader's scope, so it is not tied to this view. The UI
            // changes below happen at once, without waiting for the download.
            downloader.scope.launch {
                downloader.download(id)
            }
            progress.visibility = View.VISIBLE
            picture.visibility = View.GONE
            // From here until the download's status clears it, currentGame holds this game's id.
            state.currentGame = id
        }
    }
}
