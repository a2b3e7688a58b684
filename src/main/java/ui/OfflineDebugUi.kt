/*
 * Builds the debug panel into a container: radio buttons that switch the page state's connection
 * mode, and a row per recently played game. A coroutine tied to the container's view lifecycle
 * feeds download states from the game cache's channel into a status collector, while the rows
 * share one DownloadItem with that collector and with their download buttons.
 */
package ui

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config.OfflineFeature
import app.logging.DownloadStateCollector
import app.offline.DownloadClickListener
import app.offline.DownloadItem
import app.webview.ConnectionState
import app.webview.GameWebViewStateWrapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.yandex.games.databinding.OfflineDebugUiBinding
import ru.yandex.games.databinding.OfflineGameItemBinding
import ru.yandex.games.libs.core.data.history.PlayingHistoryDao
import ru.yandex.games.libs.game_screen.offline.DownloadState
import ru.yandex.games.libs.game_screen.offline.GameArchiveDownloader

/**
 * The offline games' debug panel over the catalog, shown while the offline feature and its
 * `debug_view` setting are on: it picks how the game page's requests are answered (online, from the
 * downloaded game, or from the cache), and lists the games last played, each with its download button.
 */
class OfflineDebugUi(private val feature: OfflineFeature, private val history: PlayingHistoryDao) {
    fun attach(container: FrameLayout, state: GameWebViewStateWrapper, downloader: GameArchiveDownloader) {
        // debug_view counts as on only when its value is exactly true; null or any other value
        // returns before inflating.
        if (!feature.isEnabled || feature.getValue(feature.debugView).value != true) return
        val binding = OfflineDebugUiBinding.inflate(LayoutInflater.from(container.context), container, true)
        // Initial checks mirror the current mode; a click stores its mode in the shared page
        // state.
        mapOf(
            binding.onlineRb to ConnectionState.ONLINE,
            binding.offlineRb to ConnectionState.OFFLINE,
            binding.cacheRb to ConnectionState.STORED_OFFLINE,
        ).forEach { (button, mode) ->
            button.isChecked = state.connectionMode == mode
            button.setOnClickListener { state.connectionMode = mode }
        }
        val list = DownloadItem()
        val games = binding.llOfflineGamesContainer
        val cache = downloader.handler
        val status = DownloadStateCollector(binding.gameDownloadingStatus, list, games, cache, binding.gameDownloadingProgressBar)
        // While the screen's view lives: the download's states, and a row for each of the games last played.
        container.findViewTreeLifecycleOwner()!!.lifecycleScope.launch {
            // A child launch, so the channel collection runs alongside the row building; each
            // element is cast to DownloadState, so any other type throws.
            launch { cache.channel.collect { status.emit(it as DownloadState) } }
            // first() takes one snapshot of the history, so the rows don't follow later plays.
            history.getLastPlayedGames(GAMES).first().forEach { game ->
                val row = OfflineGameItemBinding.inflate(LayoutInflater.from(container.context), games, true)
                // Tags the row by game, e.g. appId 200 gives "Game200".
                row.root.tag = "Game" + game.appId
                row.offlineGameTitle.text = game.appId
                row.offlineGameDownloadPic.setOnClickListener(
                    DownloadClickListener(list, downloader, game.appId, row.offlineGameDownloadLoading, row.offlineGameDownloadPic)
                )
                // Given the shared list and the same cache the status collector reads.
                list.updateGameView(row.root, game.appId, cache)
            }
        }
    }

    companion object {
        /** The games listed: as many 64dp rows as a phone's width holds. */
        const val GAMES = 5
    }
}
