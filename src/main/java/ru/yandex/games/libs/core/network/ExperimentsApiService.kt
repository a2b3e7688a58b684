/*
 * Retrofit service that fetches the user's experiments as one ExperimentsConfig.
 */
package ru.yandex.games.libs.core.network;

import retrofit2.http.GET;

import kotlin.coroutines.Continuation;

/**
 * Suspending GET; the call resumes with the ExperimentsConfig result.
 */
public interface ExperimentsApiService {
  @GET("catalogue/v1/user/experiments")
  suspend fun getExperiments(): ExperimentsConfig
}
