// Stand-in for the Vungle ad SDK's web-view observer type (an ad service, not rebuilt here). The app's copy of
// the SDK's web-view API (app/webview2/MraidBridge.java) names it as a setter's parameter type only.
package com.vungle.warren.omsdk;

public interface WebViewObserver {
}
