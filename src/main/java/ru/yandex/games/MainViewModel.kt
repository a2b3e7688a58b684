/*
 * Holds the catalog and game web view state wrappers and the game archive downloader, and derives
 * a catalog-loaded flag.
 */
package ru.yandex.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import ru.yandex.games.libs.game_screen.offline.GameArchiveDownloader
import app.webview.GameWebViewStateWrapper
import app.webview.TerminalPageState
import app.webview.ViewStateContent

class MainViewModel(
    val catalogWebViewStateWrapper: TerminalPageState,
    val gameWebViewStateWrapper: GameWebViewStateWrapper,
    val gameArchiveDownloader: GameArchiveDownloader
) : ViewModel() {

    /**
     * True only for ViewStateContent; loading, error and empty states all map to false.
     */
    val catalogLoaded: LiveData<Boolean> =
        catalogWebViewStateWrapper.state.map { viewState ->
            viewState is ViewStateContent
        }
}
