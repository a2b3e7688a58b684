/*
 * Adds User-Agent and Origin headers to every request. It attaches WebView cookies when the
 * request goes to the backend host or to that host with its .ru/.com ending swapped. It copies
 * Set-Cookie headers back into the shared CookieManager and follows 3xx redirects itself by
 * calling processRequest again. Redirect handling relies on the client having automatic redirects
 * turned off.
 */
package ru.yandex.games.libs.core.network

import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import useragent.UserAgentSource

public class AppBackendInterceptor(
    private val uaProvider: UserAgentSource,
    private val baseUrlProvider: BaseUrlProvider,
    private val scope: CoroutineScope,
) : Interceptor {
    private val cookieManager by lazy {
        CookieManager.getInstance()
    }

    companion object {
        @JvmStatic
        fun getCookieManagerInstance(): CookieManager = CookieManager.getInstance()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return processRequest(chain, chain.request())
    }

    private fun processRequest(chain: Interceptor.Chain, request: Request): Response {
        val requestBuilder = request.newBuilder()
        requestBuilder.header("User-Agent", uaProvider.userAgent())
        requestBuilder.header("Origin", baseUrlProvider.origin())
        // The cookie address is the base address plus the API path, with every "ru" substring
        // changed to "com". This one string decides which requests get cookies and is also the key
        // used to read them.
        val url = "${baseUrlProvider.baseUrl()}/games/api/mobile/".replace("ru", "com")
        if (isCookieTarget(request.url, url)) {
            cookieManager.getCookie(url)?.let { cookie ->
                requestBuilder.header("Cookie", cookie)
            }
        }
        // Cookies are stored from every response before its status is checked. The return inside
        // also leaves processRequest with the redirect's result. Any other status returns the
        // original response.
        return chain.proceed(requestBuilder.build()).also { response ->
            updateCookies(response)
            when (response.code) {
                300, 301, 302, 303, 307, 308 -> {
                    return followRedirect(chain, response)
                }
            }
        }
    }

    private fun isCookieTarget(requestUrl: HttpUrl, cookieUrl: String): Boolean {
        val backendUrl = cookieUrl.toHttpUrlOrNull() ?: return false
        val host = requestUrl.host
        // The scheme must match. The host must equal the backend host or its swapped form, so for
        // a host ending in .com the same name ending in .ru also counts. Any other ending gives
        // null, which never matches.
        return requestUrl.scheme == backendUrl.scheme &&
            (host == backendUrl.host || host == backendUrl.host.considerOtherTld())
    }

    private fun followRedirect(chain: Interceptor.Chain, response: Response): Response {
        val location = response.headers.find { it.first.lowercase() == "location" }
        location?.let {
            // If the Location value cannot be resolved against the request URL, the 3xx response
            // itself is returned.
            val target = response.request.url.resolve(it.second) ?: return response
            response.close()
            val requestBuilder = response.request.newBuilder()
            requestBuilder.url(target)
            // The old Cookie header is dropped so that processRequest decides again whether the
            // new target gets cookies. The method, body and other headers are copied unchanged.
            requestBuilder.removeHeader("Cookie")
            return processRequest(chain, requestBuilder.build())
        }
        return response

    }

    private fun updateCookies(response: Response) {
        response.headers.forEach {
            val header = it.first.lowercase()
            val value = it.second
            when (header) {
                "set-cookie" -> {
                    if (!response.shouldIgnoreSetCookieHeaders()) {
                        val cookie = processCookie(value)
                        cookieManager.setCookie(cookie.first, cookie.second)
                    }
                }
            }
        }
        // A flush is started after every response, even when no cookie changed.
        scope.launch(Dispatchers.IO) {
            // Сохраняет изменения кук на диск
            cookieManager.flush()
        }
    }

    private fun processCookie(header: String): Pair<String, String> {
        // A part with no "=" keeps its whole text as the name and gets an empty value.
        val cookieParams = header.split(";").map {
            val trimmed = it.trim()
            trimmed.substringBefore("=", trimmed) to trimmed.substringAfter("=", "")
        }
        val domain = cookieParams.findParam("domain")?.second ?: ".arcade.example"
        val completedDomain = if (cookieParams.findParam("secure") != null && !domain.startsWith("https") && !domain.contains("://")) {
            "https://$domain"
        } else {
            domain
        }
        // Only the first pair and these attributes are kept, in this order and in their original
        // case. Domain is dropped, so the example gives "a=1; Path=/; Secure".
        val cookieParamsActual = listOfNotNull(
            cookieParams[0],
            cookieParams.findParam("expires"),
            cookieParams.findParam("max-age"),
            cookieParams.findParam("path"),
            cookieParams.findParam("httponly"),
            cookieParams.findParam("secure"),
            cookieParams.findParam("samesite")
        ).joinToString("; ") { it.toCookieParam() }
        return completedDomain to cookieParamsActual
    }
}
