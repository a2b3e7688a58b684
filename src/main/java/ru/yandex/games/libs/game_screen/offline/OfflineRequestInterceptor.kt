/*
 * Serves static-file GET requests from a WebView and its service workers out of an OkHttp client,
 * falling back to a background download when no usable response comes back. Construction registers
 * shouldInterceptRequest as the service worker client, so both kinds of request take the same
 * path. shouldInterceptRequest filters by method, file extension and host, then fetchFromCache
 * builds an OkHttp request carrying the WebView's headers and cookies. The response is either
 * wrapped into a WebResourceResponse with extra CORS headers, or fetchAndCopy is launched on the
 * IO scope to read the file to its end. clean cancels that scope and every download still running
 * in it.
 */
package ru.yandex.games.libs.game_screen.offline

import app.analytics.AppMetricaReporter
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import androidx.webkit.ServiceWorkerControllerCompat
import java.io.InputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ru.yandex.games.libs.core.utils.ConfigProvider
import ru.yandex.games.libs.core.utils.DefaultConfigProvider

class OfflineRequestInterceptor(
    private val client: OkHttpClient,
    reporter: AppMetricaReporter,
    private val headers: OfflineHeaders,
    private val configProvider: ConfigProvider,
) {
    /**
     * SupervisorJob keeps one failed download from cancelling the others, and the empty handler
     * swallows their exceptions.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    /**
     * Lazy, so the cookie store is fetched on the first request and not at construction.
     */
    private val cookieManager by lazy { CookieManager.getInstance() }

    init {
        // Registering in init makes each instance the service worker client as soon as it is
        // built.
        val serviceWorker = ::shouldInterceptRequest

        setServiceWorkerInterceptor(serviceWorker)
    }

    /**
     * The leading yield lets a cancelled scope stop before the network call; null means the fetch
     * failed, and copy consumes and closes the body.
     */
    internal suspend fun fetchAndCopy(url: String, headers: Map<String, String>): Response? {
        yield()
        val response = fetchFromCache(url, headers, false) ?: return null
        response.body?.byteStream()?.let { copy(it) }
        return response
    }

    /**
     * The WebView's headers are added first, and the cookie header is set after them, so it
     * replaces any Cookie entry among them. Any exception thrown by the call gives null.
     */
    private fun fetchFromCache(url: String, headers: Map<String, String>, savePolicy: Boolean): Response? {
        val request = Request.Builder().apply {
            url(url)
            if (savePolicy) {
                cacheControl(OfflineConstants.cacheOptions)
            }
            headers.forEach {
                header(it.key, it.value)
            }
            cookieManager.getCookie(url)?.let {
                header("Cookie", it)
            }
        }.build()
        return try {
            client.newCall(request).execute()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads and discards the stream in buffer-sized chunks, yielding between reads so cancelling
     * the scope stops a long download; use closes the stream either way.
     */
    private suspend fun copy(input: InputStream): Long {
        var bytesCopied: Long = 0
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        input.use {
            while (true) {
                yield()
                val bytes = it.read(buffer)
                bytesCopied += bytes
                if (bytes < 0) break
            }
        }
        return bytesCopied
    }

    /**
     * Returning null lets the WebView load the resource itself.
     */
    fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
        if (request.method != "GET") return null

        val host = request.url.host ?: return null
        val path = request.url.path ?: return null
        // For "/a/b.min.js" ext is "js"; a path with no dot gives "" and is passed through.
        val ext = path.substringAfterLast(".", "")
        if (ext.length > 10 || ext.isEmpty() || ext !in OfflineConstants.compressedExtensions) return null

        // Any request whose host starts with the configured game host's host is left to the
        // WebView.
        val noInterceptHosts = Uri.parse((configProvider as DefaultConfigProvider).gameHost.value).host ?: return null
        if (host.startsWith(noInterceptHosts) || path.startsWith("/games/api")
            || path.startsWith("/games/notifyapi") || host == "mc.yandex.ru"
        ) {
            return null
        }

        val url = request.url.toString()
        val headers = request.requestHeaders
        val cached = fetchFromCache(url, headers, true)
        // A 504 is treated like no response, so the file is downloaded in the background instead.
        if (cached != null && cached.code != 504) {
            val response = cached.body ?: return null
            val cachedRequest = cached.request
            val responseCode = cached.code

            // Redirects are reported and left to the WebView rather than served from here.
            if (responseCode >= 300 && responseCode < 400) {
                AppMetricaReporter.reportEventWithParams(
                    "webview cache 300",
                    mapOf(
                        "code" to responseCode,
                        "url" to cachedRequest.url
                    )
                )
                return null
            }

            val contentType = response.contentType()
            // For "text/css; charset=utf-8" this gives "text/css" and "utf-8"; a missing content
            // type gives empty strings.
            val mimeType = contentType?.let { "${it.type}/${it.subtype}" } ?: ""
            val charset = contentType?.charset()?.toString() ?: ""
            // The WebResourceResponse constructor rejects an empty reason phrase, which HTTP/2
            // responses carry, so a placeholder is used.
            val phrase = if (cached.message.isBlank()) "Stub reason phrase" else cached.message
            // toMap keeps only the last value of a repeated header; the WebView reads and closes
            // the body stream.
            return WebResourceResponse(
                mimeType,
                charset,
                responseCode,
                phrase,
                cached.headers.toMap(),
                response.byteStream()
            ).apply { responseHeaders = responseHeaders + this@OfflineRequestInterceptor.headers.corsHeaders(cachedRequest.headers.toMap()) }
        } else {
            // Not served from the cache: download the resource in the background.
            scope.launch { fetchAndCopy(url, headers) }
        }
        // Both the filtered-out cases and the background-download case end here with the WebView
        // loading the resource.
        return null
    }

    /** The name the WebView clients call [shouldInterceptRequest] by. */
    fun intercept(request: WebResourceRequest): WebResourceResponse? = shouldInterceptRequest(request)

    /** Service workers' requests are answered the same way as the page's. */
    private fun setServiceWorkerInterceptor(interceptor: (WebResourceRequest) -> WebResourceResponse?) {
        ServiceWorkerControllerCompat.getInstance().setServiceWorkerClient(WebViewServiceWorkerClient(interceptor))
    }

    /** Stops the background downloads when the game's view goes. */
    fun clean() = scope.cancel()
}
