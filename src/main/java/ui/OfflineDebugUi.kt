package ui

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.config.OfflineFeature
import app.webview.ConnectionState
import app.webview.GameWebViewStateWrapper
import ru.yandex.games.databinding.OfflineDebugUiBinding
import ru.yandex.games.libs.game_screen.offline.GameArchiveDownloader

/**
 * The offline games' debug panel over the catalog, shown while the offline feature and its
 * `debug_view` setting are on: it picks how the game page's requests are answered (online, from the
 * downloaded game, or from the cache).
 */
class OfflineDebugUi(private val feature: OfflineFeature) {
    fun attach(container: FrameLayout, state: GameWebViewStateWrapper, downloader: GameArchiveDownloader) {
        if (!feature.isEnabled || feature.getValue(feature.debugView).value != true) return
        val binding = OfflineDebugUiBinding.inflate(LayoutInflater.from(container.context), container, true)
        mapOf(
            binding.onlineRb to ConnectionState.ONLINE,
            binding.offlineRb to ConnectionState.OFFLINE,
            binding.cacheRb to ConnectionState.STORED_OFFLINE,
        ).forEach { (button, mode) ->
            button.isChecked = state.connectionMode == mode
            button.setOnClickListener { state.connectionMode = mode }
        }
    }
}
