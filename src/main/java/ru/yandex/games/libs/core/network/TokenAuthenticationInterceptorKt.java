/*
 * Keeps the HTTP 401 Unauthorized status as a private constant.
 */
package ru.yandex.games.libs.core.network;

public final class TokenAuthenticationInterceptorKt {
  private static final int UNAUTHORIZED_HTTP_CODE = 401;
}
