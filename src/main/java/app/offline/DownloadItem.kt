package app.offline

import android.widget.LinearLayout
import java.io.File
import ru.yandex.games.libs.game_screen.offline.GameCache

/** The offline games' list: the game whose download runs, and each game's row marked when it is downloaded. */
class DownloadItem {
    var currentGame = ""

    fun updateGameView(layout: LinearLayout, game: String, gameCache: GameCache) {
        layout.isSelected = File(gameCache.gamesDir, game).exists()
    }
}
