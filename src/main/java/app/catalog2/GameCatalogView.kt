/*
 * Builds and caches the WebView that shows the game catalog, as this app's WebViewHost.
 * createWebView can build a view for any host and page state. It installs a GameWebViewClient and
 * a ProgressChromeClient, turns on JavaScript, DOM storage and autoplay, and appends a suffix to
 * the user agent. It also registers eleven JavaScript bridges, each built from services held by
 * kitRegistry. getCatalogWebView decides when to call it, keeps the result in _catalogWebView and
 * hands that same view to startStopTracker.
 */
package app.catalog2

import android.annotation.SuppressLint
import app.ads.bridge.JavascriptAdBridge
import app.ads.bridge.ScriptRunner
import app.billing2.BillingJsBridge
import app.goals.GoalReportBridge
import app.logging.GameKit
import app.logging.StorageKit
import app.session.JsBridge
import app.webview.GameHost
import app.webview.GamePageState
import app.webview.GameWebViewClient
import app.webview.GameWebViewStateWrapper
import app.webview.ProgressChromeClient
import app.webview.TerminalPageState
import app.webhost.WebViewHost
import app.tracking.EventTracker
import ru.yandex.games.core.AppStartStopTracker
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.FocusSetting
import ru.yandex.games.libs.core.utils.ScriptSource
import ru.yandex.games.libs.game_screen.offline.OfflineAssetLoader
import ru.yandex.games.libs.game_screen.offline.OfflineRequestInterceptor
import ru.yandex.games.features.reporting.revenue.RevenueBridge
import app.kits.AppMetricaKit
import app.kits.DeviceKit
import app.kits.MenuKit
import app.kits.ScreenKit
import app.kits.SecureKit
import android.webkit.WebSettings
import android.webkit.WebView
import webview.JsEvaluator

/**
 * Receives all its collaborators through the constructor. The catalog view itself is created
 * lazily, on the first getCatalogWebView call.
 */
class GameCatalogView(
    val activity: KoinActivity,
    val catalogHost: GameHost,
    val game: TerminalPageState,
    val storage: StorageKit,
    val navigator: GameWebViewStateWrapper,
    val kitRegistry: KitRegistry,
    val settings: FocusSetting,
    val startStopTracker: AppStartStopTracker,
    val eventTracker: EventTracker,
    val urlRouter: ScriptSource,
    val offlineStore: OfflineAssetLoader
) : WebViewHost {

    /**
     * Holds the current catalog view. It is read only after the isInitialized check in
     * getCatalogWebView, because touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var _catalogWebView: WebView

    /**
     * Silences the lint warning about enabling JavaScript below. Every page this view loads can
     * reach the bridges registered here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView(
        gameHost: GameHost,
        pageState: GamePageState,
        offlineInterceptor: OfflineRequestInterceptor?
    ): WebView {
        val webView = WebView(activity)
        // Stores the page state's game URL on the view as its tag. It is set once and is not
        // updated if the view later navigates elsewhere.
        webView.tag = pageState.gameUrl

        // web client
        val client = GameWebViewClient(gameHost, settings, pageState, urlRouter, offlineStore, offlineInterceptor)
        webView.webViewClient = client

        // chrome client
        val chrome = ProgressChromeClient(pageState)
        webView.webChromeClient = chrome

        // settings
        val ws = webView.settings
        ws.javaScriptEnabled = true
        ws.javaScriptCanOpenWindowsAutomatically = true
        ws.domStorageEnabled = true
        ws.allowFileAccess = true
        ws.mediaPlaybackRequiresUserGesture = false
        ws.useWideViewPort = true
        ws.setSupportZoom(false)
        ws.setSupportMultipleWindows(false)
        // Requires eventTracker to implement UserAgentInfo, or the cast throws ClassCastException
        // and no view is returned. The suffix is appended to the platform's default agent string.
        ws.userAgentString = ws.userAgentString + (eventTracker as UserAgentInfo).userAgentSuffix()
        ws.cacheMode = WebSettings.LOAD_DEFAULT

        // JS bridges
        webView.addJavascriptInterface(
            JsBridge(kitRegistry.scriptSource, kitRegistry.passportManager), "PASSPORT_KIT")
        // ScriptRunner wraps this same view, so the ad bridge can run script in the page that
        // called it.
        webView.addJavascriptInterface(
            JavascriptAdBridge(kitRegistry.advertManager, kitRegistry.scriptSource,
                kitRegistry.advertState, kitRegistry.catalogRepository,
                ScriptRunner(webView)), "ADVERT_KIT")
        webView.addJavascriptInterface(
            RevenueBridge(kitRegistry.revenueBundle, kitRegistry.scriptSource), "REVENUEKIT")
        webView.addJavascriptInterface(
            GoalReportBridge(kitRegistry.goalAnalytics, kitRegistry.scriptSource), "GOALREACHEDKIT")
        webView.addJavascriptInterface(
            ScreenKit(kitRegistry.systemBars, kitRegistry.scriptSource), "SCREEN_KIT")
        webView.addJavascriptInterface(
            DeviceKit(kitRegistry.deviceInfo, kitRegistry.clipboard, kitRegistry.scriptSource), "DEVICE_KIT")
        webView.addJavascriptInterface(
            MenuKit(kitRegistry.menuState, kitRegistry.menuSettings, kitRegistry.scriptSource), "MENU_KIT")
        webView.addJavascriptInterface(
            AppMetricaKit(kitRegistry.appMetricaReporter, kitRegistry.scriptSource), "APPMETRICA_KIT")
        webView.addJavascriptInterface(
            SecureKit(kitRegistry.activity, kitRegistry.scriptSource), "SECURE_KIT")
        webView.addJavascriptInterface(
            GameKit(kitRegistry.shortcutInstaller, kitRegistry.scriptSource, kitRegistry.appMetricaReporter), "GAME_KIT")
        // Bridge calls may arrive off the main thread, while evaluateJavascript must run on the
        // view's thread, so each script is posted there. The callback fires once evaluation ends
        // and ignores the script's result.
        webView.addJavascriptInterface(
            BillingJsBridge(kitRegistry.scriptSource, kitRegistry.purchaseManager,
                kitRegistry.billingComponent, JsEvaluator { script, callback ->
                    webView.post { webView.evaluateJavascript(script) { callback() } }
                }), "BILLING_KIT")

        return webView
    }

    // ═══ WebViewHost interface ═══
    override fun getCatalogWebView(): WebView {
        // Rebuilds on first access and whenever the page state is marked for reloading (its render
        // process is gone). The flag is cleared first, so the next call reuses the new view instead
        // of building another.
        if (!::_catalogWebView.isInitialized || game.reloading) {
            game.reloading = false
            // Passes null as the offline interceptor, so the catalog view is built without one.
            _catalogWebView = createWebView(catalogHost, game, null)
            game.showError(_catalogWebView.url)
            // Points the tracker at the rebuilt view, replacing the earlier, now discarded one.
            startStopTracker.catalogWebView = _catalogWebView
        }
        return _catalogWebView
    }

}
