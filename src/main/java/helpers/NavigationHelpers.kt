package helpers

import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import app.observers.NavigationStateObserver
import app.webview.GamePageState
import catalog.ActionCatalogFragmentToGameFragment
import extensions.configure
import reporting.NavigationReporter
import reporting.NavigationSource

/** The catalog's directions to a game, and its page's back navigation. */
object NavigationHelpers {
    /** Back on [view]'s page steps back in its history first, as the game screen's does ([configure]). */
    fun setupNavigation(
        view: WebView,
        observer: NavigationStateObserver,
        reporter: NavigationReporter,
        source: NavigationSource,
        state: GamePageState,
        fragment: Fragment,
    ) = view.configure(source, observer, reporter, state, fragment)

    /**
     * To the game [appId] with [gameTitle], at [gameUrl]; with bit 1 of [defaults] set, the URL keeps
     * the destination's default (empty: the game screen builds it from the id).
     */
    fun gameDirections(defaults: Int, gameUrl: String?, appId: String, gameTitle: String): NavDirections =
        ActionCatalogFragmentToGameFragment(if (defaults and 1 != 0) "" else gameUrl.orEmpty(), appId, gameTitle)
}
