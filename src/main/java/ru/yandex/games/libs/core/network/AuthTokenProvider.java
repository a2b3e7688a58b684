/*
 * Supplies an auth token and lets callers mark the current one invalid.
 */
package ru.yandex.games.libs.core.network;

public interface AuthTokenProvider {
  /**
   * May return null, as NoOpAuthTokenProvider does.
   */
  String getToken();

  void markTokenInvalid();
}
