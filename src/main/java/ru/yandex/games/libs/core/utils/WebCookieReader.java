/*
 * Reads the WebView cookie string for the base URL, turning a null from CookieManager into an
 * empty string.
 */
package ru.yandex.games.libs.core.utils;

import android.webkit.CookieManager;

public final class WebCookieReader {
  public final CookieUrlSource urlProvider;
  public final SessionListener sessionListener;
  public WebCookieReader(CookieUrlSource pCookieUrlSource, SessionListener pSessionListener) {
    this.urlProvider = pCookieUrlSource;
    this.sessionListener = pSessionListener;
  }
  public final String readCookies() {
    // Throws ClassCastException if the CookieUrlSource is not a BaseUrlProvider.
    String lRet = CookieManager.getInstance().getCookie(((BaseUrlProvider) this.urlProvider).getBaseUrl());
    return lRet == null ? "" : lRet;
  }
}
