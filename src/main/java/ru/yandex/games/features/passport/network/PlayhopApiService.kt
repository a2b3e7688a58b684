package ru.yandex.games.features.passport.network;

import retrofit2.http.Header;
import retrofit2.http.POST;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Retrofit service for Playhop OAuth calls, as a Kotlin suspend function.
 */
public interface PlayhopApiService {
    /**
     * Sends both tokens as request headers rather than a body; the result is Unit, so success
     * shows only through the call not failing.
     */
    @POST("oauth/encrypt-tokens")
    suspend fun setLoginCookies(@Header("X-Xsolla-Access-Token") accessToken: String, @Header("X-Xsolla-Refresh-Token") refreshToken: String)
}
