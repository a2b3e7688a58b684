package ru.yandex.games.libs.core.network;

import http.GET;
import http.Url;

import lazy.Unit;

import coroutines.Continuation;

public interface PassportApiService {
  @GET
  Object openAuthUrl(@Url String url, Continuation<? super Unit> continuation);
}
