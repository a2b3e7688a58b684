package ru.yandex.games.libs.core.network;

import http.GET;

import coroutines.Continuation;

/**
 * Suspending GET; the ExperimentsConfig result is delivered through the continuation.
 */
public interface ExperimentsApiService {
  @GET("catalogue/v1/user/experiments")
  Object getExperiments(Continuation<? super ExperimentsConfig> continuation);
}
