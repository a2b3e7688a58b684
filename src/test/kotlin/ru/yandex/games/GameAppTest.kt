/*
 * Checks what the application class sets up for the whole app. Koin is started with its modules,
 * and the web-view HTTP client carries its interceptor. Web views in any activity, not just the
 * main one, also get a client that handles a lost renderer by finishing that activity and
 * reporting it.
 */
package ru.yandex.games

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.webview3.WebViewClientDelegate
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import webview.WebViewInterceptor

@RunWith(RobolectricTestRunner::class)
class GameAppTest {
    @Test
    fun theAppStartsKoinWithItsModules() {
        // Robolectric creates the application declared in the manifest, which must be GameApp.
        assertTrue(RuntimeEnvironment.getApplication() is GameApp)
        val koin = GlobalContext.get()
        assertTrue(koin.get<BaseUrlProvider>() is PlayhopUrlProvider)
        // Built by the app's definition class (DefinitionDispatcher case 0), which adds its interceptor.
        val webViewClient = koin.get<OkHttpClient>(named("WEB_VIEW_OK_HTTP_CLIENT"))
        assertTrue(WebViewInterceptor.INSTANCE in webViewClient.interceptors)
    }

    @Test
    fun anotherActivitysWebViewLosingItsRendererClosesThatActivity() {
        AppMetrica.clearReports()
        // A plain Activity, not MainActivity, so the renderer handling shown below does not depend
        // on the app's own screens.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        // The page starts with a plain WebViewClient. After the activity becomes visible and the
        // looper idles, the shadow reports a WebViewClientDelegate instead.
        val webView = WebView(activity).apply { webViewClient = WebViewClient() }
        activity.setContentView(FrameLayout(activity).apply { addView(webView) })
        controller.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idle()

        val client = shadowOf(webView).webViewClient
        assertTrue(client is WebViewClientDelegate)
        // A null detail is accepted, and the delegate returns true, marking the lost renderer as
        // handled.
        assertTrue(client.onRenderProcessGone(webView, null))
        assertTrue(activity.isFinishing)
        // The renderer loss is the last report sent.
        assertEquals("webview render process gone", AppMetrica.getReports().last().name)
    }
}
