/*
 * Puts an OAuth header from the token provider on each outgoing request. On a 401 reply it marks
 * the token invalid, closes the first response and sends the request once more with whatever token
 * the provider then returns. Analytics events record whether a token was present and what the
 * retried call answered.
 */
package ru.yandex.games.libs.core.network

import app.analytics.AppMetricaReporter
import io.appmetrica.analytics.AppMetrica
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the OAuth 'Authorization' header to requests and retries once with a refreshed token on 401
 * */
class TokenAuthenticationInterceptor(
    private val authTokenProvider: AuthTokenProvider,
    private val metricaReporter: AppMetricaReporter
) : Interceptor {

    private fun Request.addAuthToken(): Request {
        AppMetrica.reportEvent("passport auth token is necessary to add")
        val token = authTokenProvider.getToken()
        // A null token leaves the request as it is, so it goes out without a header from this
        // interceptor.
        return if (token != null) {
            AppMetrica.reportEvent("passport auth token is not null")
            newBuilder()
                .apply {
                    // Removing first keeps a single Authorization header when the retry re-signs a
                    // request that was already signed on the first pass.
                    removeHeader(HEADER_AUTHORIZATION)
                    addHeader(HEADER_AUTHORIZATION, "$AUTHORIZATION_OAUTH_PREFIX $token")
                }.build()
        } else {
            AppMetrica.reportEvent("passport auth token is null")
            this
        }
    }

    private fun Interceptor.Chain.retryWithUpdatedToken(request: Request): Response {
        // Marked invalid before addAuthToken reads the provider again, so the second getToken call
        // comes after the invalidation.
        authTokenProvider.markTokenInvalid()
        return request.addAuthToken().let {
            proceed(it)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().addAuthToken()
        // If code was not 401, then credentials are clear and return response immediately
        return chain.proceed(request).let {
            if (it.code == 401) {
                metricaReporter.reportEvent(
                    message = "passport auth token response unauthorized",
                    attributes = mapOf(
                        "url" to request.url
                    )
                )
                // The 401 response is closed so its connection is released before the chain
                // proceeds a second time.
                it.close()
                // There is only one retry: the retried response is returned whatever its code,
                // even another 401.
                chain.retryWithUpdatedToken(request)
                    .let { retryResponse ->
                        metricaReporter.reportEvent(
                            message = "passport auth token response after token updated",
                            attributes = mapOf(
                                "url" to request.url,
                                "status code" to retryResponse.code
                            )
                        )
                        retryResponse
                    }
            } else {
                it
            }
        }
    }
}

private const val HEADER_AUTHORIZATION = "Authorization"
/**
 * Gives header values such as "OAuth abc" for the token abc.
 */
private const val AUTHORIZATION_OAUTH_PREFIX = "OAuth"
