/*
 * Exposes the cookie sync's progress to the catalog as two flows.
 */
package cookies

import android.app.Application
import app.startup.CookieSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.yandex.games.libs.core.utils.SessionListener
import ru.yandex.games.libs.core.utils.WebCookies

/**
 * Runs the app's cookie sync ([CookieSync]: the sae and igames cookies into the WebView's store) for
 * the catalog, on [scope]; [cookieUpdates] tells whether the cookies are in, [syncing] whether a sync
 * runs.
 */
class CookieSyncManager(private val app: Application, val scope: CoroutineScope, webCookies: WebCookies) :
    SessionListener {
    /**
     * webCookies must be a WebCookiesImpl, or the cast throws; this is its cookiesReady flow, so
     * synced reads the same value.
     */
    val cookieUpdates: StateFlow<Boolean> = (webCookies as WebCookiesImpl).cookiesReady
    val syncing = MutableStateFlow(false)
    val synced: Boolean get() = cookieUpdates.value

    suspend fun sync() {
        syncing.value = true
        // The finally resets syncing even when CookieSync throws or the coroutine is cancelled, so
        // the flag cannot stay stuck at true.
        try {
            CookieSync(app).run()
        } finally {
            syncing.value = false
        }
    }
}
