/*
 * Acts as a zero-argument factory whose result is chosen by the integer kind fixed at
 * construction.
 */
package app.config;

import android.webkit.CookieManager;

import features.DefaultFeatureProvider;

import kotlin.Unit;

import ru.yandex.games.libs.core.network.AppBackendInterceptor;

import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0 {

  public final int kind;

  public LazyProvider(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    // Kind 0 gives null, 1 gives Unit, 3 a fresh DefaultFeatureProvider, 4 the current time in
    // milliseconds, and 5 the interceptor's cookie manager, while 2, 6 and any other kind give the
    // WebView CookieManager singleton; every call evaluates again.
    switch (this.kind) {
      case 0:
        return null;
      case 1:
        return Unit.INSTANCE;
      case 2:
        return CookieManager.getInstance();
      case 3:
        return new DefaultFeatureProvider();
      case 4:
        return Long.valueOf(System.currentTimeMillis());
      case 5:
        return AppBackendInterceptor.getCookieManagerInstance();
      case 6:
        return CookieManager.getInstance();
      default:
        return CookieManager.getInstance();
    }
  }
}
