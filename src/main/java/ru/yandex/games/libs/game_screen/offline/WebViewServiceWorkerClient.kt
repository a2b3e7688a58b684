/*
 * Routes each service worker request to the supplied intercept function and returns its response,
 * or null, to the WebView.
 */
package ru.yandex.games.libs.game_screen.offline

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.webkit.ServiceWorkerClientCompat

internal class WebViewServiceWorkerClient(
    private val intercept: (WebResourceRequest) -> WebResourceResponse?,
) : ServiceWorkerClientCompat() {
    override fun shouldInterceptRequest(request: WebResourceRequest) = intercept.invoke(request)
}
