/*
 * Links the process foreground and background lifecycle to the launch navigation state and to
 * WebView timers. On start it re-posts the current state unless the user is on the catalog or a
 * game screen, then resumes the timers of both WebViews. On stop it rolls the current state back
 * to the previous one, posts a SYSTEM screen state, and pauses the timers.
 */
package ru.yandex.games.core

import app.catalog.NavigationScreen
import app.catalog.NavigationState
import app.navigation.LaunchController
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppStartStopTracker(
    private val navigationStateObserver: LaunchController,
) : DefaultLifecycleObserver {

    /**
     * Both WebViews are assigned from outside; while a field is null, its resume and pause calls
     * are skipped.
     */
    var gameWebView: WebView? = null
    var catalogWebView: WebView? = null

    override fun onStart(owner: LifecycleOwner) {
        val currentState = this.navigationStateObserver.currentState
        if (currentState.screen != NavigationScreen.CATALOG
            && currentState.screen != NavigationScreen.GAME
        ) {
            this.navigationStateObserver.updateState(currentState, true)
        }

        this.catalogWebView?.resumeTimers()
        this.gameWebView?.resumeTimers()
    }

    override fun onStop(owner: LifecycleOwner) {
        // The rollback happens before the SYSTEM state is posted, so that update sees the previous
        // state as current.
        this.navigationStateObserver.currentState = this.navigationStateObserver.previousState
        this.navigationStateObserver.updateState(NavigationState(screen = NavigationScreen.SYSTEM), true)
        // WebView pauseTimers and resumeTimers act on every WebView in the process, not just the
        // receiver.
        this.catalogWebView?.pauseTimers()
        this.gameWebView?.pauseTimers()
    }
}
