/*
 * Installs the screen's back handling on the activity's dispatcher.
 */
package extensions

import android.webkit.WebView
import androidx.activity.addCallback
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.navigation.ConsentFormDismissHandler as NavigationTrigger
import app.observers.NavigationStateObserver
import app.webview.GamePageState
import reporting.NavigationReporter
import reporting.NavigationSource

/**
 * Back on a screen's page: it steps back in the page's history first (a navigation of [currentSource],
 * reported and loaded as a new page), and leaves the screen when the page has no history left. Both are
 * back navigations for the launch controller.
 */
fun WebView.configure(
    currentSource: NavigationSource,
    navigationObserver: NavigationStateObserver,
    navigationReporter: NavigationReporter,
    observer: GamePageState,
    activity: Fragment,
) {
    val webView = this
    val dispatcher = activity.requireActivity().onBackPressedDispatcher
    // Bound to the fragment's view lifecycle, so the callback is removed together with the view.
    dispatcher.addCallback(activity.viewLifecycleOwner) {
        navigationObserver.lastAction = NavigationTrigger.BACK
        if (webView.canGoBack()) {
            val history = webView.copyBackForwardList()
            // canGoBack guarantees an entry before the current one, so currentIndex - 1 is at
            // least 0; that entry's url is reported and given to the observer before goBack starts
            // loading it.
            val previous = history.getItemAtIndex(history.currentIndex - 1).url
            navigationReporter.reportNavigation(previous.toUri(), currentSource)
            observer.updateUrl(previous)
            webView.goBack()
        } else {
            // Disabling this callback first lets onBackPressed reach the next handler, so the
            // screen is left; without it the dispatcher would call this callback again.
            isEnabled = false
            dispatcher.onBackPressed()
        }
    }
}
