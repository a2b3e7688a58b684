/*
 * Holds which game is downloading, and refreshes a row's look from whether the game exists in the
 * cache.
 */
package app.offline

import android.view.View
import android.widget.LinearLayout
import java.io.File
import ru.yandex.games.databinding.OfflineGameItemBinding
import ru.yandex.games.libs.game_screen.offline.GameCache

/** The offline games' list: the game whose download runs, and each game's row marked when it is downloaded. */
class DownloadItem {
    /**
     * An empty value means no download is running; a non-empty id blocks new download taps.
     */
    var currentGame = ""

    /** Marks the row downloaded or not; its download mark, shown only while the game isn't, takes the progress's place. */
    fun updateGameView(layout: LinearLayout, game: String, gameCache: GameCache) {
        // A game counts as downloaded when a file or folder named by its id exists in gamesDir.
        layout.isSelected = File(gameCache.gamesDir, game).exists()
        val row = OfflineGameItemBinding.bind(layout)
        row.offlineGameDownloadLoading.visibility = View.GONE
        row.offlineGameDownloadPic.visibility = if (layout.isSelected) View.GONE else View.VISIBLE
    }
}
