/*
 * Retrofit service that fetches the user's recently played games, as many as asked for and in the
 * given language.
 */
package ru.yandex.games.libs.core.network;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface PlayingHistoryApiService {
  /**
   * Both arguments are sent in the query string as games_count and lang.
   */
  @GET("catalogue/v1/recent_games")
  suspend fun getHistory(@Query("games_count") gamesCount: Int, @Query("lang") lang: String): History
}
