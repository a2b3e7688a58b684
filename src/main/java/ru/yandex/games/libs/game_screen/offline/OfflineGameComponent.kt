/*
 * Retrofit download service: @Url gives the full address per call, and @Streaming leaves the body
 * unbuffered for incremental reading.
 */
package ru.yandex.games.libs.game_screen.offline

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.ResponseBody

/**
 * Fetches a file by its URL as a streamed response body.
 */
interface OfflineGameComponent {

    @GET
    @Streaming
    suspend fun fetchFile(@Url url: String): ResponseBody

}
