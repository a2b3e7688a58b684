package ru.yandex.games.libs.core.network;

import http.GET;
import http.Query;

import coroutines.Continuation;

public interface PlayingHistoryApiService {
  /**
   * Both arguments are sent in the query string as games_count and lang.
   */
  @GET("catalogue/v1/recent_games")
  Object getHistory(@Query("games_count") int gamesCount, @Query("lang") String lang, Continuation<? super History> continuation);
}
