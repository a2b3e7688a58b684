/*
 * Shared AuthTokenProvider that never has a token: getToken returns null and markTokenInvalid does
 * nothing.
 */
package ru.yandex.games.libs.core.network;

public final class NoOpAuthTokenProvider implements AuthTokenProvider {
  public static final NoOpAuthTokenProvider INSTANCE = new NoOpAuthTokenProvider();

  /**
   * Private constructor keeps INSTANCE the only instance.
   */
  private NoOpAuthTokenProvider() {
  }

  @Override
  public String getToken() {
    return null;
  }

  @Override
  public void markTokenInvalid() {
  }
}
