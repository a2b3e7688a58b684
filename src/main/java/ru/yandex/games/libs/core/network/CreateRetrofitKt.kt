/*
 * Builds the HTTP client and the Retrofit instance, which share one base address, so requests from
 * API interfaces pass through both interceptors.
 */
@file:JvmName("CreateRetrofitKt")

package ru.yandex.games.libs.core.network

import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.yandex.games.libs.core.utils.BaseUrlProvider

const val API_BASE_PATH = "/games/api/mobile/"

fun createOkHttp(
    appBackendInterceptor: AppBackendInterceptor,
    tokenAuthenticationInterceptor: TokenAuthenticationInterceptor,
): OkHttpClient = OkHttpClient.Builder().apply {
        // Редиректы обрабатывает AppBackendInterceptor
        followRedirects(false)
        // This interceptor comes first, so every redirect it follows also passes through the token
        // interceptor.
        interceptors().add(appBackendInterceptor)
        interceptors().add(tokenAuthenticationInterceptor)
    }.build()

fun createRetrofit(okHttpClient: OkHttpClient, baseUrlProvider: BaseUrlProvider): Retrofit {
    val moshi = Gson()
    // The base URL ends in "/", so relative endpoint paths resolve under the API path.
    val totalBaseUrl = "${baseUrlProvider.baseUrl()}$API_BASE_PATH"
    return Retrofit.Builder().client(okHttpClient).baseUrl(totalBaseUrl)
        .addConverterFactory(GsonConverterFactory.create(moshi)).build()
}
