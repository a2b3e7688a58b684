/*
 * A mutable holder filled in as the game screen learns about the game; only cacheDirPath is fixed,
 * taken from gamesDir at construction.
 */
package gamescreen

import java.io.File
import ru.yandex.games.libs.game_screen.offline.GameCache

/** The game on the game screen: its place among the offline games and what its loaded page told. */
class GameCacheInfo(gameCache: GameCache) {
    var appId: String? = null
    var gameDir: File? = null
    val cacheDirPath: String = gameCache.gamesDir.path
    var isCached = false
    var gameTitle: String? = null
}
