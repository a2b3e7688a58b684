/*
 * Two flow collectors turn emitted states into UI updates. StateCollector handles auth results:
 * success and logout are logged with the screen name and reload the web view. An error is logged
 * and shown in a snackbar, with a relogin dialog for password problems. DownloadStateCollector
 * writes download progress into a text view and a progress bar, and when a download ends or fails
 * it redraws that game's row and clears the current game name.
 */
package app.logging

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics.AppMetricaReporter
import app.offline.DownloadItem
import app.offline.SizeFormatter
import app.session.AuthError
import app.session.AuthLogout
import app.session.AuthResult
import app.session.AuthSuccess
import app.session.LoginSource
import app.session.PassportPresenter
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import ru.yandex.games.libs.core.app.KoinFragment
import ru.yandex.games.libs.game_screen.R
import ru.yandex.games.libs.game_screen.offline.DownloadState
import ru.yandex.games.libs.game_screen.offline.Downloading
import ru.yandex.games.libs.game_screen.offline.Failed
import ru.yandex.games.libs.game_screen.offline.GameCache
import ru.yandex.games.libs.game_screen.offline.Idle

class StateCollector(
    val screen: String,
    val fragment: KoinFragment,
    val logger: AppMetricaReporter,
    val passportPresenter: PassportPresenter,
    val webView: WebView,
) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        when (value) {
            is AuthSuccess -> {
                logger.reportEventWithParams("xsolla login success", mapOf("screen" to screen))
                webView.reload()
            }

            is AuthLogout -> {
                logger.reportEventWithParams("xsolla logout success", mapOf("screen" to screen))
                if (screen == "catalog") {
                    webView.reload()
                } else {
                    webView.reload()
                }
            }

            is AuthError -> {
                // Stops quietly when the fragment is not attached to an activity.
                val activity = fragment.activity ?: return
                val contentView = activity.findViewById<View>(android.R.id.content)!!
                logger.reportEventWithParams(
                    "xsolla login error",
                    mapOf("screen" to screen, "message" to value.message),
                )
                // An error message containing "password" opens the relogin dialog and asks for the
                // password; any other message gets a generic login error.
                val message = if (value.message.contains("password")) {
                    passportPresenter.showLoginDialog(LoginSource.RELOGIN)
                    activity.getString(R.string.login_input_password_message)
                } else {
                    activity.getString(R.string.error_cannot_login)
                }
                val snackbar = Snackbar.make(contentView, message, Snackbar.LENGTH_LONG)
                snackbar.addCallback(SnackbarCallback(snackbar, 0))
                snackbar.show()
            }
        }
    }
}

/**
 * Shows the progress of an offline game download and refreshes the game's view when it ends.
 */
class DownloadStateCollector(
    val statusText: TextView,
    val downloadItem: DownloadItem,
    val gamesLayout: LinearLayout,
    val gameCache: GameCache,
    val progressBar: ProgressBar,
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        when (value) {
            is Idle -> {
                // An empty currentGame means no download has run since the last reset, so only the
                // prompt is shown.
                statusText.text = if (downloadItem.currentGame.length == 0) {
                    "Click on icon to download game"
                } else {
                    "Game ${downloadItem.currentGame} downloaded"
                }
                if (downloadItem.currentGame.length == 0) return
                // Rows are found by the tag "Game" plus the game name; the assertion throws if no
                // row has that tag.
                val layout = gamesLayout.findViewWithTag<LinearLayout>("Game" + downloadItem.currentGame)!!
                downloadItem.updateGameView(layout, downloadItem.currentGame, gameCache)
                // Clearing the name makes the next Idle show the prompt instead of redrawing the
                // row again.
                downloadItem.currentGame = ""
            }

            is Downloading -> {
                val downloaded = value.downloaded
                val total = value.total
                // For example, 512 of 2048 bytes gives 25 percent, and that value also drives the
                // progress bar.
                val percent = (100 * downloaded / total).toInt()
                val gameName = downloadItem.currentGame
                val downloadedText = SizeFormatter.formatSize(downloaded)
                val totalText = SizeFormatter.formatSize(total)
                statusText.text = "Loading $gameName... $percent% $downloadedText/$totalText"
                progressBar.progress = percent
            }

            is Failed -> {
                // A failure redraws the row and clears the name the same way as a finished
                // download.
                statusText.text = "Game " + downloadItem.currentGame + " downloading FAILED. See error in logcat."
                val layout = gamesLayout.findViewWithTag<LinearLayout>("Game" + downloadItem.currentGame)!!
                downloadItem.updateGameView(layout, downloadItem.currentGame, gameCache)
                downloadItem.currentGame = ""
            }
        }
    }
}
