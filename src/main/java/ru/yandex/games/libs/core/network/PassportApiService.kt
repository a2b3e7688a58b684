/*
 * Retrofit service that sends a GET to any full URL and discards the reply body.
 */
package ru.yandex.games.libs.core.network;

import retrofit2.http.GET;
import retrofit2.http.Url;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface PassportApiService {
  @GET
  suspend fun openAuthUrl(@Url url: String)
}
